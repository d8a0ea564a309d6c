// Stand-in for MaterialStyledDialogs (com.github.javiersantos.materialstyleddialogs.enums.Style):
// how the dialog header is drawn.
package com.github.javiersantos.materialstyleddialogs.enums;

/**
 * Only this style exists here; MaterialStyledDialogs also offers HEADER_WITH_ICON.
 */
public enum Style {
    /** The header image with the title written over it. */
    HEADER_WITH_TITLE
}
