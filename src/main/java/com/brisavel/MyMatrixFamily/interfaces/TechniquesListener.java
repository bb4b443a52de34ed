/*
 * Callbacks for selecting a technique by name and code, showing more techniques in a category from
 * a given index, and fetching techniques by page and limit.
 */
package com.brisavel.MyMatrixFamily.interfaces;

import com.brisavel.MyMatrixFamily.data.ImageDataModel;

import java.util.ArrayList;

public interface TechniquesListener {
    void onTechniqueSelected(String techniqueName, String techniqueCode);

    void onShowMoreTechniques(String categoryName, ArrayList<ImageDataModel> listTechniques, int selectedIndex);

    void getTechniques(int currentPage, int givenLimit);
}
