package drum.pads.machine.electro.enums;

import drum.pads.machine.electro.R;

/**
 * Enum that contains types of the drum buttons.<br>
 * Every type contains res id to own background.
 */

public enum EnumDrumButtonType {
    /*
     * Each type drum button has own background res id to display.
     */
    DRUM(R.drawable.drum_green_button),
    SHORT(R.drawable.drum_red_button),
    LONG(R.drawable.drum_yelow_button),
    CHORUS(R.drawable.drum_violet_button),
    INSTRUMENTAL(R.drawable.drum_blue_button);

    private int mButtonResDrawable;

    /**
     * Each constant fixes the drawable used as its pad background; getButtonResDrawable returns
     * exactly the id passed here, unchanged afterwards.
     */
    EnumDrumButtonType(int buttonResDrawable) {
        mButtonResDrawable = buttonResDrawable;
    }

    /**
     * Method to get button's background res id.
     *
     * @return - button's background res id.
     */
    public int getButtonResDrawable() {
        return mButtonResDrawable;
    }
}
