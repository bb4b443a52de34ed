/*
 * Shows the thank-you screen. It places a ThankYouFragment in the fr_thank_you container, passing
 * this activity's intent extras unchanged as the fragment's arguments. The back arrow is hidden
 * and the shared menu is set up.
 */
package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.presenter.ThankYouPresenter;

public class ThankYouActivity extends BaseActivity {
	@Bind(R.id.img_back) ImageView mBackImageView;
	private ThankYouPresenter mPresenter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salon_thank_you);
        ButterKnife.bind(this);

        // INVISIBLE rather than GONE keeps the arrow's space in the layout.
        mBackImageView.setVisibility(View.INVISIBLE);
		// we instantiate the presenter
		mPresenter = new ThankYouPresenter(this);

		ThankYouFragment fragment = new ThankYouFragment();
		// When the intent has no extras, the fragment gets no arguments.
		Bundle bundle = getIntent().getExtras();
		fragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.fr_thank_you,fragment,"ThankYou").commit();
		setMenu(this);
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
