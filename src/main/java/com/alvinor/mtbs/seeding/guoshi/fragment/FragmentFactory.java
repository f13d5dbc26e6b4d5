/*
 * Turns a button label into a freshly built fragment in two steps: the label is first mapped to an
 * index from 1 to 4, and that index then picks which BaseFragment subclass to construct.
 */
package com.alvinor.mtbs.seeding.guoshi.fragment;

public class FragmentFactory {
    public final static String BUTTON_LINK = "连麦";
    public final static String BUTTON_AUDIO = "音频";
    public final static String BUTTON_PUSH = "推送";
    public static final String BUTTON_PULL = "播放";

    public static BaseFragment getInstanceByName(String buttonName) {
        int idx = getIndexByName(buttonName);
        return getInstanceByIndex(idx);
    }

    private static int getIndexByName(String buttonName){
        // Starting at 1 means a null or unrecognised label falls back to the link-video fragment;
        // calling equals on the constant keeps a null label from throwing.
        int index = 1;
        if (BUTTON_LINK.equals(buttonName)) {
            index = 1;
        }else if (BUTTON_AUDIO.equals(buttonName)) {
            index = 2;
        }else if (BUTTON_PUSH.equals(buttonName)) {
            index = 3;
        }else if (BUTTON_PULL.equals(buttonName)) {
            index = 4;
        }
        return index;
    }

    private static BaseFragment getInstanceByIndex(int index) {
        // Null is returned only for an index outside 1 to 4, which getIndexByName never produces.
        BaseFragment fragment = null;
        switch (index) {
            case 1:
                fragment = new LinkVideoFragment();
                break;

            case 2:
                fragment = new LinkAudioFragment();
                break;

            case 3:
                fragment = new PushFragment();
                break;

            case 4:
                fragment = new PullFragment();
                break;
        }
        return fragment;
    }
}
