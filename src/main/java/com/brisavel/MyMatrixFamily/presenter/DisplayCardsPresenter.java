/*
 * Chooses which fragment a card opens from its InstructionType and fills a Bundle using the keys
 * declared here. For types with no fragment, it asks DisplayCardsModel to fetch a new set of cards
 * instead. In that fetch case getFragmentIfInflate returns the fragment it was given unchanged, so
 * a caller passing null gets null back.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.model.DisplayCardsModel;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.view.BlackbookItemsFragment;
import com.brisavel.MyMatrixFamily.view.CardActivity;
import com.brisavel.MyMatrixFamily.view.CategoryInfoFragment;
import com.brisavel.MyMatrixFamily.view.FillColorFragment;
import com.brisavel.MyMatrixFamily.view.ProductDetailsFragment;
import com.brisavel.MyMatrixFamily.view.ProductListFragment;

public class DisplayCardsPresenter {

    /**
     * These values must match the keys used wherever these fragment arguments are read.
     */
    public static final String INSTRUCTION_TYPE = "instruction_type";
    public static final String BRAND_IMAGE = "BrandImage";
    public static final String MAIN_SCREEN_IMAGE_URL = "main_screen_image_url";
    public static final String TITLE = "title";
    public static final String DESC = "desc";
    public static final String URL ="Url";
    public static final String LONG_DESC = "longDesc";
    public static final String ID = "component_id";
    public static final String BLACK_BOOK_ITEM = "blackbookItem";
    public static final String BLACK_BOOK_IS_FAMILY = "is_family";
    private CardActivity mContext;
    private DisplayCardsModel model;

    public DisplayCardsPresenter(CardActivity context) {

        mContext = context;
        model = new DisplayCardsModel(mContext);
    }

    /**
     * The fragment argument is replaced for every fragment-producing type. Title and image are
     * used only for INFO_CARD, and desc for INFO_CARD and PRODUCT_LIST. linkId is used only for
     * PRODUCT and for the fallback fetch.
     */
    public Fragment getFragmentIfInflate(Fragment fragment, String title,
                                         InstructionType instructionType,
                                         String linkId,String desc,String image) {

        Bundle bundle;

        if(instructionType == InstructionType.PRODUCT) {

            fragment = new ProductDetailsFragment();
            bundle = new Bundle();
            // For PRODUCT, linkId is stored under the component id key.
            bundle.putString(ID, linkId);
            fragment.setArguments(bundle);
        }

        else if(instructionType == InstructionType.INFO_CARD) {

            fragment = new CategoryInfoFragment();
            bundle = new Bundle();
            bundle.putString(TITLE, title);
            bundle.putString(MAIN_SCREEN_IMAGE_URL, image);
            // The description goes under LONG_DESC, not DESC, here and for PRODUCT_LIST alike.
            bundle.putString(LONG_DESC, desc);
            fragment.setArguments(bundle);
        }

        else if(instructionType == InstructionType.PRODUCT_LIST) {

            bundle = new Bundle();
            bundle.putString(LONG_DESC, desc);
            fragment = new ProductListFragment();
            fragment.setArguments(bundle);

        } else if (instructionType == InstructionType.COLOR
                || instructionType == InstructionType.CUT
                || instructionType == InstructionType.STYLE
                || instructionType == InstructionType.FORMULA) {  // Show Black Book Items

            fragment = new BlackbookItemsFragment();
            bundle = new Bundle();
            // This key is a literal rather than one of the constants above, so it must be read
            // back as "BlackbookType" exactly.
            bundle.putSerializable("BlackbookType", instructionType);
            fragment.setArguments(bundle);

        } else if(instructionType == InstructionType.ADD_STYLE
                || instructionType == InstructionType.ADD_COLOR
                || instructionType == InstructionType.ADD_CUT) {  // Add Items
            fragment = new FillColorFragment();
            bundle = new Bundle();
            bundle.putSerializable(INSTRUCTION_TYPE, instructionType);
            fragment.setArguments(bundle);
        }else{

            // Any other type, such as CATEGORIES, BRANDS, BLACK_BOOK or VIRTUAL_SALON, lands here.
            // It starts a network fetch, and no new fragment is made.
            executeInstruction(instructionType,linkId);
        }

        return fragment;
    }

    /**
     * Builds an endpoint from the type. CATEGORIES and BRANDS append linkId to their path,
     * BLACK_BOOK and VIRTUAL_SALON use a fixed menu-list address, and any other type leaves url
     * null.
     */
    public void executeInstruction(InstructionType instructionType, String linkId){

        AppLogger.getInstance(DisplayCardsPresenter.class).Log("executing the request");
        String url = null;

        if(instructionType == InstructionType.CATEGORIES)
            url = "https://www.salon-app.example/api/v1.0/Products/Categories/" +linkId;
        else if(instructionType == InstructionType.BRANDS)
            url = "https://www.salon-app.example/api/v1.0/Products/Brands//" + linkId;
        else if(instructionType == InstructionType.BLACK_BOOK || instructionType == InstructionType.VIRTUAL_SALON)
            url = "https://www.salon-app.example/api/v1.2//Home/MenuList?version=1.3";
        // The model is called when either value is set. An unmapped type with a non-null linkId
        // still fetches, with a null url, while both null skips the call.
        if(url != null || linkId != null) {
            model.fetchCards(url, instructionType, linkId);
        }
    }
}
