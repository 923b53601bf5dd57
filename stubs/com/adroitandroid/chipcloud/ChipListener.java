// Stand-in for the ChipCloud library's listener, which no registry here serves: the two calls that
// the tag sheet overrides.
package com.adroitandroid.chipcloud;

public interface ChipListener {

    void chipSelected(int index);

    void chipDeselected(int index);
}
