/*
 * The kinds of card content that display cards in this package send as the "instruction_type"
 * intent extra.
 */
package com.brisavel.MyMatrixFamily.data;

public enum InstructionType {
    BRANDS,
    CATEGORIES,
    PRODUCT,
    PRODUCT_LIST,
    BLACK_BOOK,
    BLACK_BOOK_MY,
    BLACK_BOOK_FAMILY,
    CUT,
    COLOR,
    STYLE,
    FORMULA,
    FILL_BLACK_BOOK,
    INFO_CARD,
    ADD_COLOR,
    ADD_STYLE,
    ADD_CUT,
    VIRTUAL_SALON,
    CONTENT,
    VIRTUAL_SALON_LAUNCH
}
