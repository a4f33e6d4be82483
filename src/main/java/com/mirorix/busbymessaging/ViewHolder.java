/*
 * Caches one friend row's views, kept in the row's tag.
 */
package com.mirorix.busbymessaging;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    CheckBox selectBox, favouriteBox;
    TextView nameView, phoneView, emailView;
}
