// Stand-in for the PDFium fork's ActionType: FPDF action types by their numbers.
package com.shockwave.pdfium.consts;

public enum ActionType {
    PDFACTION_UNSUPPORTED(0), PDFACTION_GOTO(1), PDFACTION_REMOTEGOTO(2), PDFACTION_URI(3), PDFACTION_LAUNCH(4);

    private final int mValue;

    ActionType(int value) {
        mValue = value;
    }

    public int intVal() {
        return mValue;
    }

    public static ActionType fromInt(int value) {
        for (ActionType type : values()) {
            if (type.mValue == value) return type;
        }
        return PDFACTION_UNSUPPORTED;
    }
}
