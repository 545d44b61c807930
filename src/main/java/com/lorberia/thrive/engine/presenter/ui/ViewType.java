/*
 * Maps a question's string UI type to one of the page layouts, ignoring case.
 */
package com.lorberia.thrive.engine.presenter.ui;

public enum ViewType {
    UI_TYPE_EDIT_TEXT("edit_text"),
    UI_TYPE_SMILEY("smiley"),
    UI_TYPE_CHIPS("chips"),
    UI_TYPE_SINGLE_OPTION("single_option"),
    UI_TYPE_UNKNOWN("unknown");

    private final String mViewType;

    ViewType(String string) {
        this.mViewType = string;
    }

    /**
     * For example, "SMILEY" returns UI_TYPE_SMILEY, while "slider" or null returns
     * UI_TYPE_UNKNOWN.
     */
    public static ViewType fromValue(String ui_type) {
        for (ViewType f : values()) {
            if (f.mViewType.equalsIgnoreCase(ui_type)) {
                return f;
            }
        }
        return UI_TYPE_UNKNOWN;
    }
}
