// Stand-in for com.openweather.sunviewlibrary.SunView (the SunView library, not served): a half-circle arc over a
// bottom line, with the sun drawn on the arc at the current time's place between sunrise and sunset ("HH:mm").
package com.openweather.sunviewlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SunView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String startTime = "06:00";
    private String endTime = "18:00";
    private String currentTime = "12:00";
    private int arcColor = Color.WHITE;
    private int arcSolidColor = Color.TRANSPARENT;
    private int bottomLineColor = Color.WHITE;
    private int sunColor = Color.YELLOW;
    private int timeTextColor = Color.WHITE;

    public SunView(Context context) {
        super(context);
    }

    public SunView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartTime(String time) {
        startTime = time;
        invalidate();
    }

    public void setEndTime(String time) {
        endTime = time;
        invalidate();
    }

    public void setCurrentTime(String time) {
        currentTime = time;
        invalidate();
    }

    public void setArcColor(int color) {
        arcColor = color;
        invalidate();
    }

    public void setArcSolidColor(int color) {
        arcSolidColor = color;
        invalidate();
    }

    public void setBottomLineColor(int color) {
        bottomLineColor = color;
        invalidate();
    }

    public void setSunColor(int color) {
        sunColor = color;
        invalidate();
    }

    public void setTimeTextColor(int color) {
        timeTextColor = color;
        invalidate();
    }

    // "HH:mm" -> minutes since midnight
    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        float sunRadius = 8 * density;
        float width = getWidth();
        float bottom = getHeight() - textSize - 4 * density;
        float radius = Math.min(width / 2 - sunRadius, bottom - sunRadius);
        if (radius <= 0) {
            return;
        }
        float cx = width / 2;
        oval.set(cx - radius, bottom - radius, cx + radius, bottom + radius);

        float fraction;
        try {
            int start = minutes(startTime);
            int end = minutes(endTime);
            fraction = end > start ? (float) (minutes(currentTime) - start) / (end - start) : 0f;
        } catch (RuntimeException e) {
            fraction = 0f;
        }
        fraction = Math.max(0f, Math.min(1f, fraction));

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(arcSolidColor);
        canvas.drawArc(oval, 180, 180 * fraction, true, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(arcColor);
        canvas.drawArc(oval, 180, 180, false, paint);
        paint.setColor(bottomLineColor);
        canvas.drawLine(0, bottom, width, bottom, paint);

        double angle = Math.PI * (1 - fraction);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(sunColor);
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), bottom - (float) (radius * Math.sin(angle)), sunRadius, paint);

        paint.setColor(timeTextColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(startTime, 0, getHeight(), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(endTime, width, getHeight(), paint);
    }
}
