/*
 * Builds a vertical dialog with a title bar over a scrolling area holding one button, where a
 * close control in the title dismisses it. The constructor creates the views, then sets their
 * layout parameters, then wires the listeners; the later steps dereference the fields that
 * createLayout fills, so this order is required. Clicking the button alternates between showing
 * and hiding the title's progress indicator, which trades places with the title icon when one is
 * set.
 */
package com.w3i.offerwall.dialogs.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class CTADialog extends BaseDialog {

	private LinearLayout dialogLayout;
	private DialogTitleLayout titleLayout;
	private DialogScrollContainer scrollContainer;
	/**
	 * Value passed on the next button click; it starts true, so the first click shows progress.
	 */
	private boolean showProgress = true;
	private Button button;

	public CTADialog(Context context) {
		super(context);
		init();
		createLayout(context);
		setLayouts();
		setupViews();
	}

	private void init() {

	}

	private void createLayout(Context context) {
		dialogLayout = new LinearLayout(context);
		titleLayout = new DialogTitleLayout(context);
		scrollContainer = new DialogScrollContainer(context);

		dialogLayout.addView(titleLayout);
		dialogLayout.addView(scrollContainer);
		setContentView(dialogLayout);
	}

	private void setLayouts() {
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(titleParams);

		// A weight of 1.0 against the layout's weight sum of 1.0 lets the scroll container take
		// the height the title leaves over.
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		containerParams.setMargins(10, 10, 10, 10);
		scrollContainer.setLayoutParams(containerParams);

		dialogLayout.setMinimumWidth(getMinWidth());
	}

	private void setupViews() {
		dialogLayout.setWeightSum(1.0f);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);

		titleLayout.showClose(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		button = new Button(getContext());
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Applies the current state, then inverts it, so successive clicks go show, hide,
				// show.
				showProgress(showProgress);
				
				if (showProgress) {
					showProgress = false; 
				} else {
					showProgress = true;
				}
			}
		});
		scrollContainer.addRow(button);
	}

	public void showProgress(boolean show) {
		if (show) {
			titleLayout.showProgress();
			if (titleLayout.hasIcon()) {
				titleLayout.hideIcon();
			}
		} else {
			titleLayout.hideProgress();
			if (titleLayout.hasIcon()) {
				titleLayout.showIcon();
			}
		}
	}
	
	public void setIcon(String url) {
		titleLayout.setIcon(url);
	}
	
	public void setIcon(Drawable drawable) {
		titleLayout.setIcon(drawable);
	}
}
