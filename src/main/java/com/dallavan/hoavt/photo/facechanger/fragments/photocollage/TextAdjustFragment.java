/*
 * Hosts the text size and padding seek bars plus three alignment buttons, and forwards each change
 * to one OnAdjustListener. onViewCreated binds the bars, sets their ranges and starting values,
 * and registers this fragment as the listener for the bars and the buttons. Every event therefore
 * comes back through onProgressChanged or onClick, which tell the source apart by view id. The
 * owner can push values back with setSizeProgress and setPaddingProgress once the view exists.
 */
package com.dallavan.hoavt.photo.facechanger.fragments.photocollage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tool.photoblender.facechanger.R;

import g4.TextPrefs;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class TextAdjustFragment extends BaseCollageFragment
		implements DiscreteSeekBar.OnProgressChangeListener,
		View.OnClickListener
{
	private DiscreteSeekBar sizeSeekBar;
	private DiscreteSeekBar paddingSeekBar;
	private OnAdjustListener listener;

	public TextAdjustFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		return inflater.inflate(R.layout.fragment_text_more_adjust, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		sizeSeekBar = view.findViewById(R.id.sb_size_text);
		// Size runs 12..70 and starts from the value saved in TextPrefs. Padding below runs 0..100
		// and always starts at 0.
		sizeSeekBar.setMin(12);
		sizeSeekBar.setMax(70);
		sizeSeekBar.setProgress(TextPrefs.getTextSize(activity));
		sizeSeekBar.setOnProgressChangeListener(this);

		paddingSeekBar = view.findViewById(R.id.sb_padding_text);
		paddingSeekBar.setMin(0);
		paddingSeekBar.setMax(100);
		paddingSeekBar.setProgress(0);
		paddingSeekBar.setOnProgressChangeListener(this);
		view.findViewById(R.id.ic_left_alignment).setOnClickListener(this);
		view.findViewById(R.id.ic_center_alignment).setOnClickListener(this);
		view.findViewById(R.id.ic_right_alignment).setOnClickListener(this);
	}

	// implement OnProgressChangeListener

	@Override
	public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser)
	{
		// fromUser is not checked, so any progress change the bar reports reaches the listener,
		// including one caused by setSizeProgress or setPaddingProgress.
		switch(seekBar.getId())
		{
			case R.id.sb_size_text:
				if(listener != null)
				{
					listener.onSizeChanged(progress);
				}
				break;
			case R.id.sb_padding_text:
				if(listener != null)
				{
					listener.onPaddingChanged(progress);
				}
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar){}

	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar){}

	@Override
	public void onClick(View v)
	{
		// Each alignment button maps to its own callback. With no listener set, taps are dropped.
		switch(v.getId())
		{
			case R.id.ic_left_alignment:
				if(listener != null)
				{
					listener.onLeftAlignment();
				}
				break;
			case R.id.ic_right_alignment:
				if(listener != null)
				{
					listener.onRightAlignment();
				}
				break;
			case R.id.ic_center_alignment:
				if(listener != null)
				{
					listener.onCenterAlignment();
				}
				break;
		}
	}

	public TextAdjustFragment setListener(OnAdjustListener listener)
	{
		this.listener = listener;
		return this;
	}

	/**
	 * Size and padding callbacks receive raw seek bar progress: size in 12..70, padding in 0..100.
	 */
	public interface OnAdjustListener
	{

		public void onSizeChanged(int size);

		public void onCenterAlignment();

		public void onRightAlignment();

		public void onPaddingChanged(int progress);

		public void onLeftAlignment();

	}

	/**
	 * Call this and setSizeProgress only after onViewCreated, because the bars are null until
	 * then.
	 */
	public void setPaddingProgress(int progress)
	{
		paddingSeekBar.setProgress(progress);
	}

	public void setSizeProgress(int progress)
	{
		sizeSeekBar.setProgress(progress);
	}
}
