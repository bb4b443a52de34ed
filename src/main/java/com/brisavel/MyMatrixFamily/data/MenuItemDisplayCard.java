package com.brisavel.MyMatrixFamily.data;

import android.content.Context;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.CardActivity;

import java.util.List;

/**
 * A DisplayCard for a menu entry that sends the user to CardActivity. setFunctionId turns a text
 * id into an InstructionType, case-insensitively. getTargetIntention then puts that type, the card
 * id, the title and the main image URL into the intent as extras. The image URL passes through
 * AppUtils.encodeUrl when it is set, so the stored and returned value is the encoded one.
 */
public class MenuItemDisplayCard extends DisplayCard {
    private String functionId;
    private String shortDesc;
    private String mainScreenImage;
    private List<DisplayCard> subItems;
    private InstructionType type;

    public InstructionType getType() {
        return type;
    }

    public void setType(InstructionType type) {
        this.type = type;
    }

    public String getMainScreenImage() {
        return mainScreenImage;
    }

    public void setMainScreenImage(String mainScreenImage) {
        // The getter returns the result of AppUtils.encodeUrl, not the raw argument, so a caller
        // that compares against the original string may see a different value.
        this.mainScreenImage = AppUtils.encodeUrl(mainScreenImage);
    }

    public List<DisplayCard> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<DisplayCard> subItems) {
        this.subItems = subItems;
    }

    public String getFunctionId() {
        return functionId;
    }

    /**
     * The first chain maps the id with equalsIgnoreCase, so "cut" and "CUT" both give CUT. An id
     * that matches no branch leaves type as it was. A null functionId throws NullPointerException
     * at the first comparison.
     */
    public void setFunctionId(String functionId, boolean isAdd) {
        this.functionId = functionId;
        if (functionId.equalsIgnoreCase("CUT"))
            type = InstructionType.CUT;
        else if (functionId.equalsIgnoreCase("COLOR"))
            type = InstructionType.COLOR;
        else if (functionId.equalsIgnoreCase("STYLE"))
            type = InstructionType.STYLE;
        else if (functionId.equalsIgnoreCase("FILLYOURLITTLEBLACKBOOK"))
            type = InstructionType.FILL_BLACK_BOOK;
        else if (functionId.equalsIgnoreCase("FORMULA"))
            type = InstructionType.FORMULA;
        else if (functionId.equalsIgnoreCase("MYLITTLEBLACKBOOK"))
            type = InstructionType.BLACK_BOOK_MY;
        else if (functionId.equalsIgnoreCase("FAMILYTECHNIQUES"))
            type = InstructionType.BLACK_BOOK_FAMILY;
        else if (functionId.equalsIgnoreCase("BLACK_BOOK"))
            type = InstructionType.BLACK_BOOK;
        else if (functionId.equalsIgnoreCase("CONTENT"))
            type = InstructionType.CONTENT;
        else if (functionId.equalsIgnoreCase("VIRTUALSALON"))
            type = InstructionType.VIRTUAL_SALON_LAUNCH;

        // The second pass overrides only CUT, COLOR and STYLE. Tracing setFunctionId("color",
        // true): the first chain sets COLOR, then this block replaces it with ADD_COLOR. For ids
        // such as "FORMULA", isAdd has no effect.
        if (isAdd) {
            if (functionId.equalsIgnoreCase("CUT"))
                type = InstructionType.ADD_CUT;
            else if (functionId.equalsIgnoreCase("COLOR"))
                type = InstructionType.ADD_COLOR;
            else if (functionId.equalsIgnoreCase("STYLE"))
                type = InstructionType.ADD_STYLE;

        }

    }


    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public MenuItemDisplayCard(String id, String title, String desc) {
        super(id, title, desc);
    }

    @Override
    public Intent getTargetIntention(Context context) {

        Intent intent = new Intent(context, CardActivity.class);
        // InstructionType is an enum and therefore Serializable, so it goes into the intent as a
        // Serializable extra. It is null if setFunctionId was never called.
        intent.putExtra("instruction_type", type);
        intent.putExtra("component_id", getId());
        intent.putExtra("title", getTitle());
        // Passes the URL already encoded by setMainScreenImage.
        intent.putExtra("main_screen_image_url", getMainScreenImage());
        return intent;
    }
}
