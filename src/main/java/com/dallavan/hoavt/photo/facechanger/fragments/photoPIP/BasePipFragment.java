package com.dallavan.hoavt.photo.facechanger.fragments.photoPIP;

import com.dallavan.hoavt.photo.facechanger.fragments.photocollage.BaseCollageFragment;

/**
 * The PIP panels' base: the same thing as the collage panels' BaseCollageFragment.
 */
public class BasePipFragment extends BaseCollageFragment {
}
