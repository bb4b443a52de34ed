/*
 * Loads the desired levels for the choices already made, then asks for a formula for the tapped
 * level and hands the result to the hosting activity. onCreateView shows a progress dialog and
 * calls the presenter with selectedUserInputParams. onEventMainThread then handles events from the
 * default EventBus, which the fragment listens to only between onResume and onPause. A
 * FormulateResponse leads either to presenter.getList or to a not-recommended dialog, a list event
 * fills the RecyclerView, and a FormulationResultResponse is forwarded to
 * OnStepThreeClickListener.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
import com.brisavel.MyMatrixFamily.data.FormulateResponse;
import com.brisavel.MyMatrixFamily.data.FormulationResultResponse;
import com.brisavel.MyMatrixFamily.presenter.FormulatePresenter;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.RecyclerOnItemClickListner;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FormulaStepThreeFragment extends Fragment {
	List<ColorModel> listDesiredLevel;

	HashMap<String, String> selectedUserInputParams = new HashMap<String, String>();
	OnStepThreeClickListener onStepThreeClickListener;
	@Bind(R.id.step_one_recycler_view) RecyclerView recyclerView;
	@Bind(R.id.second_level_button) TextView secondLevelButton;
	@Bind(R.id.starting_level_button) TextView startingLevelButton;

	FormulatePresenter mPresenter;
	private final EventBus mEventBus = EventBus.getDefault();
	/**
	 * Holds the last not-recommended dialog shown, so one that is still visible can be dismissed
	 * before another appears.
	 */
	private DialogFragment dialogFragment;

	private int selectedRow = -1;
	/**
	 * Holds the message of the last FormulateResponse that reported success; it is passed along
	 * with the formula result and stays null until such a response arrives.
	 */
	private String mData;

	/**
	 * Stores the caller's map by reference, so the DesiredLevel written on a tap also lands in the
	 * caller's map; onCreate swaps in the saved copy when the fragment is recreated.
	 */
	public void StepThreeFragment(HashMap<String, String> selectedUserInputParams) {
		this.selectedUserInputParams = selectedUserInputParams;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			onStepThreeClickListener = (OnStepThreeClickListener) getActivity();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is built from the activity, which is available here because onAttach has
		// already run, and it exists before onCreateView uses it.
		mPresenter = new FormulatePresenter(getActivity());
		if (savedInstanceState != null) {
			selectedUserInputParams = (HashMap<String, String>) savedInstanceState.getSerializable("selectedUserInputParams");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("selectedUserInputParams", selectedUserInputParams);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means events posted while the fragment is
		// paused never reach it.
		mEventBus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUtils.hideProgressDialog();
		mEventBus.unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
													 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_formula_step_three, container, false);
		ButterKnife.bind(this, view);
		// The dialog stays up until the next event is handled, because onEventMainThread hides it
		// first for every event type.
		AppUtils.showProgressDialog(getActivity());
		mPresenter.getDesiredLevelData(selectedUserInputParams);

		secondLevelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onStepThreeClickListener.goBackToLevelTwo();
			}
		});

		startingLevelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onStepThreeClickListener.goBackToLevelOneFromThirdLevel();
			}
		});
		return view;
	}

	@Subscribe
	public void onEventMainThread(Object event) {
		AppUtils.hideProgressDialog();
		// A FormulateResponse whose status check fails does nothing beyond hiding the dialog. A
		// passing one either continues with getList on the message or shows the message in the
		// not-recommended dialog.
		if (event instanceof FormulateResponse) {
			FormulateResponse r = (FormulateResponse) event;
			if (r.isStatusSuccess()) {
				if (r.isSuccess()) {
					mData = r.getMessage();
					mPresenter.getList(r.getMessage());
				} else {
					Bundle data = new Bundle();//Use bundle to pass data
					data.putString("data", r.getMessage());//put string to display the data in the dailogFragment
					// An earlier dialog that is still visible is dismissed first, so this fragment
					// shows at most one such dialog at a time.
					if (dialogFragment != null && dialogFragment.isVisible()){
						dialogFragment.dismiss();
						dialogFragment = null;
					}
					dialogFragment = new FormulateNotRecommend();
					dialogFragment.setArguments(data);
					dialogFragment.show(getFragmentManager(), "Fragment_No_Recommend");
				}
			}
		} else if (event instanceof FormulationResultResponse) {
			FormulationResultResponse r = (FormulationResultResponse) event;
			onStepThreeClickListener.onStepThreeRowClickListener(selectedUserInputParams, mData, r);
		} else {
			// Any other event is taken as the desired-level list, so every other type posted on
			// the default bus while this fragment is registered must be a List of ColorModel.
			listDesiredLevel = (List<ColorModel>) event;
			final StepThreeRecyclerViewAdapter stepThreeRecyclerViewAdapter
					= new StepThreeRecyclerViewAdapter(getActivity(), listDesiredLevel);
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setAdapter(stepThreeRecyclerViewAdapter);
			recyclerView.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(
					getActivity(), recyclerView, new RecyclerOnItemClickListner.ClickListener() {
				@Override
				public void onClick(View view, final int position) {
					// A tap dims the other rows, shows the progress dialog again and requests the
					// formula with DesiredLevel set; the dialog stays until the next event is
					// handled.
					selectedRow = position;
					stepThreeRecyclerViewAdapter.notifyDataSetChanged();
					AppUtils.showProgressDialog(getActivity());
					selectedUserInputParams.put("DesiredLevel", listDesiredLevel.get(position).getId());
					mPresenter.getFormula(selectedUserInputParams);
				}
			}));
		}
	}

	public class StepThreeRecyclerViewAdapter extends RecyclerView.Adapter<StepThreeRecyclerViewAdapter.MyViewHolder> {
		List<ColorModel> listDesiredLevel;
		private ImageLoader imageLoader;

		public StepThreeRecyclerViewAdapter(Activity activity, List<ColorModel> listDesiredLevel) {
			this.listDesiredLevel = listDesiredLevel;
			imageLoader = VolleySingleton.getInstance(activity).getImageLoader();
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.item_formula_list_step_three, parent, false);
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			// Recycled holders keep their last visibility, so the label is reset to INVISIBLE and
			// then shown only for rows whose isRecommented is false.
			holder.notRecommendedText.setVisibility(View.INVISIBLE);
			holder.textIndexNumber.setText(String.valueOf(listDesiredLevel.get(position).getId()));
			holder.backgroundColorName.setText(listDesiredLevel.get(position).getTitle());

			// The dimming rule matches step one: with selectedRow 1, row 1 is clear and every
			// other row gets the 0.7 overlay, while -1 leaves all rows clear.
			if (selectedRow == position || selectedRow == -1) {
				holder.blackOverlay.setAlpha(0.0f);
			} else {
				holder.blackOverlay.setAlpha(0.7f);
			}

			if (!listDesiredLevel.get(position).isRecommented()) {
				holder.notRecommendedText.setVisibility(View.VISIBLE);
			}

			String imageURL_Icon = AppUtils.encodeUrl("https://www.salon-media.example/" +
					AppConstants.FILE_SEPERATOR + listDesiredLevel.get(position).getImageIcon());

			// The recycled holder's pending request is cancelled so its bitmap can't land on the
			// row now bound; the container returned below takes its place.
			if (holder.imageContainer != null) {
				holder.imageContainer.cancelRequest();
			}
			holder.bgImage.setImageBitmap(null);
			holder.imageContainer = imageLoader.get(imageURL_Icon, new ImageLoader.ImageListener() {
				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					if (response.getBitmap() != null) {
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
			// There is no null check here, because the adapter is built only from a list event,
			// and that event must carry a non-null list.
			return listDesiredLevel.size();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			@Bind(R.id.level_number) TextView textIndexNumber;
			@Bind(R.id.not_recommended_text) TextView notRecommendedText;
			@Bind(R.id.color_name) TextView backgroundColorName;
			@Bind(R.id.black_overlay) RelativeLayout blackOverlay;
			@Bind(R.id.bg_image) ImageView bgImage;
			ImageLoader.ImageContainer imageContainer;

			public MyViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
	}

	/**
	 * The hosting activity must implement this; one callback carries the finished formula, and the
	 * other two serve the back buttons.
	 */
	interface OnStepThreeClickListener {
		public void onStepThreeRowClickListener(HashMap<String, String> userInputParams, String data, FormulationResultResponse r);
		public void goBackToLevelTwo();
		public void goBackToLevelOneFromThirdLevel();
	}
}
