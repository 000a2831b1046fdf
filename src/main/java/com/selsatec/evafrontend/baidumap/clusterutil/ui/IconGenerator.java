package com.selsatec.evafrontend.baidumap.clusterutil.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import taiang.libdialog.R;

/**
 * Utility class for generating small icons containing text.
 */
public class IconGenerator {
  private final Context context;

  private ViewGroup container;
  private RotationLayout rotationLayout;
  private TextView textView;
  private View contentView;
  private int rotation;

  private float anchorU = 0.5f;
  private float anchorV = 1.0f;


  public IconGenerator(Context context) {
    this.context = context;

    // Load the content view.
    container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cluster_icon_bubble, null);
    rotationLayout = (RotationLayout) container.getChildAt(0);
    textView = (TextView) rotationLayout.findViewById(R.id.text);
    contentView = textView;

    // Set the default style.
    setStyle(1);
  }

  /**
   * Creates an icon with the given text in {@link #makeIcon()}.
   */
  public Bitmap makeIcon(String text) {
    if (textView != null) {
      textView.setText(text);
    }
    return makeIcon();
  }

  /**
   * Sets the text appearance using the given resource id, see {@link #setTextAppearance(Context, int)}.
   */
  public void setTextAppearance(int resid) {
    setTextAppearance(context, resid);
  }

  /**
   * Renders the current content into a bitmap, rotated by the current rotation.
   */
  public Bitmap makeIcon() {
    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    container.measure(measureSpec, measureSpec);

    int measuredWidth = container.getMeasuredWidth();
    int measuredHeight = container.getMeasuredHeight();

    container.layout(0, 0, measuredWidth, measuredHeight);

    // Rotations of 90 and 270 degrees swap the bitmap's width and height.
    if (rotation == 1 || rotation == 3) {
      measuredHeight = container.getMeasuredWidth();
      measuredWidth = container.getMeasuredHeight();
    }

    Bitmap r = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
    r.eraseColor(Color.TRANSPARENT);
    Canvas canvas = new Canvas(r);
    if (rotation != 0) {
      switch (rotation) {
        case 1:
          canvas.translate(measuredWidth, 0);
          canvas.rotate(90);
          break;
        case 2:
          canvas.rotate(180, measuredWidth / 2, measuredHeight / 2);
          break;
        default:
          canvas.translate(0, measuredHeight);
          canvas.rotate(270);
          break;
      }
    }
    container.draw(canvas);
    return r;
  }

  /**
   * Set the content view for icon generator.
   */
  public void setContentView(View contentView) {
    rotationLayout.removeAllViews();
    rotationLayout.addView(contentView);
    this.contentView = contentView;

    // Try to set the text view.
    View text = rotationLayout.findViewById(R.id.text);
    if (text instanceof TextView) {
      textView = (TextView) text;
    } else {
      textView = null;
    }
  }



  /**
   * Set the text appearance using the given resource id.
   */
  public void setTextAppearance(Context context, int resid) {
    if (textView != null) {
      textView.setTextAppearance(context, resid);
    }
  }

  /**
   * Update the text appearance for the given style.
   * @param style
   */
  public void setStyle(int style) {
    setTextAppearance(context, getTextAppearance(style));
  }


  /**
   * Sets the passed drawable as the background for the icon and adjusts
   * the padding so that the content view is not drawn over invisible
   * gutters.
   *
   * @see ViewGroup#setBackgroundDrawable(Drawable)
   */
  public void setBackground(Drawable background) {
    container.setBackgroundDrawable(background);

    if (background != null) {
      Rect rect = new Rect();
      background.getPadding(rect);
      container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    } else {
      container.setPadding(0, 0, 0, 0);
    }
  }

  private static int getTextAppearance(int style) {
    switch (style) {
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
        return R.style.ClusterIconTextAppearanceLight;
      default:
        return R.style.ClusterIconTextAppearance;
    }
  }
}
