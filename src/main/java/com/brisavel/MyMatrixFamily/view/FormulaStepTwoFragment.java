/*
 * Shows the grey percentage choices as a list and reports the user's pick to the host activity.
 * The host supplies the selection map and option lists through StepTwoFragment, and onCreateView
 * builds the adapter over listGreyPercentage. A tap stores the row in selectedRow and redraws
 * every row so the others dim. After 200 ms the tap adds the row's id to the map under
 * GreyPercentage and passes the map to the listener. The map and the grey list survive recreation
 * through the saved state bundle.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class FormulaStepTwoFragment extends Fragment {

    /**
     * Both lists arrive through StepTwoFragment and stay null until it is called; a recreated
     * fragment gets listGreyPercentage back from its saved state. onCreateView reads
     * listGreyPercentage, so StepTwoFragment must run before the view is created.
     */
    List<ColorModel> listGreyPercentage,listDesiredLevel;
    OnStepTwoClickListener onStepTwoRowClickListener;
    /**
     * StepTwoFragment replaces this with the caller's map, so the pick is added beside any keys
     * already present and all of them reach the listener together.
     */
    HashMap<String,String> selectedUserInputParams= new HashMap<>();

    @Bind(R.id.step_one_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.starting_level_button)
    TextView startingLevelButton;

    /**
     * Index of the tapped row, or -1 before any tap; the adapter reads it to decide which rows are
     * dimmed.
     */
    private int selectedRow=-1;

    public FormulaStepTwoFragment() {
        // Required empty public constructor
    }

    public void StepTwoFragment(HashMap<String,String> selectedUserParams, List<ColorModel> listGreyPercentage, List<ColorModel> listDesiredLevel){
        this.selectedUserInputParams=selectedUserParams;
        this.listGreyPercentage=listGreyPercentage;
        this.listDesiredLevel=listDesiredLevel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity lacks the interface, the cast fails, the exception is only printed,
            // and the listener stays null.
            onStepTwoRowClickListener = (OnStepTwoClickListener) getActivity();
        } catch (ClassCastException classCastException) {
            classCastException.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on recreation; it replaces the map and grey list with the values saved in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            selectedUserInputParams = (HashMap<String, String>) savedInstanceState.getSerializable("selectedUserInputParams");
            listGreyPercentage = (List<ColorModel>) savedInstanceState.getSerializable("listGreyPercentage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selectedUserInputParams", selectedUserInputParams);
        // The cast requires the list to be Serializable; any other list makes saving throw
        // ClassCastException.
        outState.putSerializable("listGreyPercentage", (Serializable) listGreyPercentage);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_formula_step_two, container, false);
        ButterKnife.bind(this,view);

        // The adapter reads this fragment's listGreyPercentage, so the list must be non-null here,
        // or getItemCount throws when the list is laid out.
        final StepTwoRecyclerViewAdapter stepTwoRecyclerViewAdapter = new StepTwoRecyclerViewAdapter(getActivity(),listGreyPercentage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(stepTwoRecyclerViewAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerOnItemClickListner.RecyclerTouchListener(getActivity(), recyclerView, new RecyclerOnItemClickListner.ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                // Notifying the whole data set rebinds every row, so the tapped row clears and the
                // rest dim at once.
                selectedRow=position;
                stepTwoRecyclerViewAdapter.notifyDataSetChanged();


                // The Handler runs its runnable 200 ms later on the thread that created it,
                // leaving time for the redraw before the listener acts; position is final, so the
                // id read is the tapped row's.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The key is fixed, so each tap overwrites the previous pick; two quick
                        // taps leave the later row's id.
                        selectedUserInputParams.put("GreyPercentage", listGreyPercentage.get(position).getId());
                        onStepTwoRowClickListener.onStepTwoRowClickListener(selectedUserInputParams);
                    }
                },200);
            }

        }));
        startingLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStepTwoRowClickListener.goBackToLevelOne();
            }
        });
        return view;
    }

    public class StepTwoRecyclerViewAdapter extends RecyclerView.Adapter<StepTwoRecyclerViewAdapter.MyViewHolder> {

        List<ColorModel> listGreyPercentage;
        private ImageLoader imageLoader;

        public StepTwoRecyclerViewAdapter(Activity activity, List<ColorModel> listGreyPercentage) {
            this.listGreyPercentage=listGreyPercentage;
            imageLoader= VolleySingleton.getInstance(activity).getImageLoader();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder  {
            @Bind(R.id.text_percentage)TextView textPrecentage;
            @Bind(R.id.bg_image)ImageView bgImage;
            @Bind(R.id.black_overlay)RelativeLayout blackOverlay;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this,view);
            }
        }


        @Override
        public StepTwoRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_formula_list_step_two, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final StepTwoRecyclerViewAdapter.MyViewHolder holder, int position) {
            holder.textPrecentage.setText(listGreyPercentage.get(position).getId());

            // With selectedRow at -1 no row is dimmed; after a tap on row 2, row 2 gets alpha 0
            // and rows 0, 1 and 3 get 0.7, darkened by the overlay.
            if (selectedRow==position || selectedRow==-1){
                holder.blackOverlay.setAlpha(0.0f);
            }else{
                holder.blackOverlay.setAlpha(0.7f);
            }

            holder.textPrecentage.setText(listGreyPercentage.get(position).getId());
            final String bgImageUrl= AppUtils.encodeUrl("https://www.salon-shop.example/"+ AppConstants.FILE_SEPERATOR+listGreyPercentage.get(position).getImageIcon());
            // The tag records the URL this holder last requested; a recycled holder gets a new
            // tag, so a late response for its previous row fails the equals check and is dropped.
            holder.bgImage.setTag(bgImageUrl);
            imageLoader.get(bgImageUrl,new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    // Volley can answer at once with a null bitmap when the image is not cached;
                    // the bitmap then arrives in a later call.
                    if(imageContainer.getBitmap()!=null && bgImageUrl.equals(holder.bgImage.getTag())){
                        holder.bgImage.setImageBitmap(imageContainer.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });

          }

        @Override
        public int getItemCount() {
            return listGreyPercentage.size();
        }
    }


    /**
     * The host activity implements this, as the cast in onAttach expects; it receives the
     * completed map after a row pick and the back request from the button.
     */
    interface OnStepTwoClickListener {
        void onStepTwoRowClickListener(HashMap<String,String> selectedUserInputParams);

        void goBackToLevelOne();
    }
}
