/*
 * Fills a LinearLayout with one inflated row per ColorModel, showing its title and network image,
 * and on a tap passes that row's model to an optional listener and then collapses the layout
 * through AppUtils.LayoutExpansionHandler. It keeps no state: prepareView is static and rebuilds
 * every row on each call.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.List;

public class FormulationLevelsAdapter {

    public interface FormulationDataSelectionListener {

        void OnFormulationDataSelected(ColorModel colorModel);
    }

    public static void prepareView(final LinearLayout layout, int layoutId, final List<ColorModel> list, final FormulationDataSelectionListener listener) {
        // Old rows are removed first, so child indexes in the layout match list indexes.
        layout.removeAllViews();
        for (ColorModel colorDataModel : list) {
                final View view = LayoutInflater.from(layout.getContext()).inflate(layoutId, layout, false);
            TextView txtview = view.findViewById(R.id.colorLevelStr);
            NetworkImageView networkImageView = view.findViewById(R.id.imageView);
                txtview.setText(colorDataModel.getTitle());
            networkImageView.setImageUrl("https://www.salon-media.example/" + colorDataModel.getImageIcon(), VolleySingleton.getInstance(layout.getContext()).getImageLoader());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The model is found when tapped from the row's index in the layout,
                            // which matches the list only while the layout holds just these rows
                            // in order.
                            listener.OnFormulationDataSelected(list.get(layout.indexOfChild(v)));
                        }
                        // The layout collapses on every tap, whether or not a listener was given.
                        AppUtils.LayoutExpansionHandler.collapse(layout,null);
                    }
                });
                layout.addView(view);
        }

    }
}
