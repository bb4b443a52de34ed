/*
 * Shows the starting levels as tappable rows and reports the chosen one to the hosting activity.
 * The caller supplies three lists and a parameter map before the view is built, and
 * onSaveInstanceState and onCreate carry them across recreation. A tap records the row in
 * selectedRow and redraws every row so the others dim. After 200 ms it writes the row's id under
 * StartingLevel and passes the map, with the grey-percentage and desired-level lists, to the
 * activity's OnStepOneClickListener.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FormulaStepOneFragment extends Fragment {
	List<ColorModel> listStartLevel;
	List<ColorModel> listGreyPercentage;
	List<ColorModel> listDesiredLevel;
	HashMap<String, String> selectedUserInputParams = new HashMap<String, String>();

	OnStepOneClickListener onStepOneClickListener;
	@Bind(R.id.step_one_recycler_view) RecyclerView recyclerView;

	/**
	 * -1 means nothing has been picked yet, and the adapter then leaves every row undimmed;
	 * otherwise this holds the adapter position of the last tap.
	 */
	private int selectedRow = -1;
	/**
	 * Must be called before the view is created, because onCreateView reads listStartLevel; a
	 * recreated fragment gets the lists and the map back from its saved state. The
	 * map is stored by reference, so the "StartingLevel" written on a tap lands in the caller's
	 * own map.
	 */
	public void StepOneFragment(List<ColorModel> listStartLevel,
															List<ColorModel> listGreyPercentage,
															List<ColorModel> listDesiredLevel,
															HashMap<String, String> selectedUserInputParams) {
		this.listStartLevel = listStartLevel;
		this.listGreyPercentage = listGreyPercentage;
		this.listDesiredLevel = listDesiredLevel;
		this.selectedUserInputParams = selectedUserInputParams;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// If the activity doesn't implement OnStepOneClickListener, the cast failure is only
		// printed and the listener stays unset.
		try {
			onStepOneClickListener = (OnStepOneClickListener) getActivity();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			listStartLevel = (List<ColorModel>) savedInstanceState.getSerializable("listStartLevel");
			listGreyPercentage = (List<ColorModel>) savedInstanceState.getSerializable("listGreyPercentage");
			listDesiredLevel = (List<ColorModel>) savedInstanceState.getSerializable("listDesiredLevel");
			selectedUserInputParams = (HashMap<String, String>) savedInstanceState.getSerializable("selectedUserInputParams");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The lists are stored as they are, so each must be a Serializable implementation for
		// these casts to succeed; onCreate reads them back under the same four keys.
		outState.putSerializable("listStartLevel", (Serializable) listStartLevel);
		outState.putSerializable("listGreyPercentage", (Serializable) listGreyPercentage);
		outState.putSerializable("listDesiredLevel", (Serializable) listDesiredLevel);
		outState.putSerializable("selectedUserInputParams", selectedUserInputParams);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_formula_step_one, container, false);
		ButterKnife.bind(this, view);

		// The adapter shares the listStartLevel reference, so a null list gives zero rows rather
		// than a crash.
		final StepOneRecyclerViewAdapter stepOneRecyclerViewAdapter
			= new StepOneRecyclerViewAdapter(getActivity(), listStartLevel);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(stepOneRecyclerViewAdapter);
		recyclerView.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), recyclerView,
				new RecyclerOnItemClickListner.ClickListener() {
			@Override
			public void onClick(View view, final int position) {
				selectedRow = position;
				stepOneRecyclerViewAdapter.notifyDataSetChanged();
				// The map update and the callback wait 200 ms, so the redraw requested by
				// notifyDataSetChanged can show the chosen row before the activity acts; position
				// is final so the delayed Runnable uses the tapped row.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						selectedUserInputParams.put("StartingLevel", listStartLevel.get(position).getId());
						onStepOneClickListener.onStepOneRowClickListener(selectedUserInputParams, listGreyPercentage, listDesiredLevel);
					}
				},200);
			}
		}));
		return view;
	}

	/**
	 * This is a non-static inner class, so onBindViewHolder can read the fragment's selectedRow.
	 */
	public class StepOneRecyclerViewAdapter extends RecyclerView.Adapter<StepOneRecyclerViewAdapter.MyViewHolder> {
		List<ColorModel> listStartLevel;
		private ImageLoader imageLoader;

		public StepOneRecyclerViewAdapter(Activity activity, List<ColorModel> listStartLevel) {
			this.listStartLevel = listStartLevel;
			imageLoader = VolleySingleton.getInstance(activity).getImageLoader();
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_formula_list_step_one, parent, false);
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			holder.textIndexNumber.setText(String.valueOf(listStartLevel.get(position).getId()));
			holder.backgroundColorName.setText(listStartLevel.get(position).getTitle());

			// Example: with selectedRow 2, row 2 gets alpha 0 and rows 0, 1 and 3 get the 0.7
			// overlay; with -1 no row is dimmed.
			if (selectedRow == position || selectedRow == -1) {
				holder.blackOverlay.setAlpha(0.0f);
			} else {
				holder.blackOverlay.setAlpha(0.7f);
			}

			// The model's icon file name is appended to the fixed media host with FILE_SEPERATOR
			// between them, and the whole string goes through AppUtils.encodeUrl.
			String imageURL_Icon = AppUtils.encodeUrl("https://www.salon-media.example/" +
					AppConstants.FILE_SEPERATOR + listStartLevel.get(position).getImageIcon());

			// A null bitmap (the immediate cache-miss callback) is skipped. A failed load leaves
			// bgImage empty.
			final String requestedUrl = imageURL_Icon;
			// A recycled holder may still show an earlier row's bitmap, so the image is cleared
			// and the view is tagged with the URL this bind requested.
			holder.bgImage.setImageDrawable(null);
			holder.bgImage.setTag(requestedUrl);
			imageLoader.get(imageURL_Icon, new ImageLoader.ImageListener() {
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					// The tag check drops a bitmap from a request started by an earlier bind of
					// this recycled holder, because the tag then holds a different URL.
					if (response.getBitmap() != null && requestedUrl.equals(holder.bgImage.getTag())) {
						holder.bgImage.setImageBitmap(response.getBitmap());
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
				}
			});

		}

		@Override
		public int getItemCount() {
			return listStartLevel != null ? listStartLevel.size() : 0;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.level_number) TextView textIndexNumber;
			@Bind(R.id.color_name) TextView backgroundColorName;
			@Bind(R.id.black_overlay) RelativeLayout blackOverlay;
			@Bind(R.id.bg_image) ImageView bgImage;

			public MyViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * The hosting activity must implement this; it receives the map with StartingLevel set, along
	 * with the two lists for the later steps.
	 */
	interface OnStepOneClickListener {
		public void onStepOneRowClickListener(HashMap<String, String> userInputParameters, List<ColorModel> listGreyPercentage, List<ColorModel> listDesiredLevel);
	}

}
