/*
 * Lists the eleven card kinds that a Card stores in its cardType field.
 */
package com.brisavel.MyMatrixFamily.data;

public enum CardType {

	FORMULATE, BLACK_BOOK, ALL_PRODUCTS,CONTENT,EXTERNALURL,MATRIX_TRENDING,YOUTUBE,INTERNAL_APP,VIRTUAL_SALON,VIRTUAL_MAKEOVER,VIDEO;

}
