package com.belbelio.armworkout.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbelio.armworkout.R;

/**
 * Summary screen for a finished day. It shows the exercise count and calories passed in the
 * extras, and can share a snapshot of mainView.
 */
public class CompletedActivity extends AppCompatActivity {

    LinearLayout linearLayout;
    int totalSize;
    int totalCal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed);
        linearLayout=findViewById(R.id.mainView);
        // A missing extra shows as 0.
        totalCal= getIntent().getIntExtra(getString(R.string.total_cal),0);
        totalSize= getIntent().getIntExtra(getString(R.string.total_exercise),0);
        TextView cal=findViewById(R.id.cal);
        TextView dayTitle=findViewById(R.id.dayTitle);
        TextView exercise=findViewById(R.id.exercise);
        exercise.setText(String.valueOf(totalSize));
        cal.setText(String.valueOf(totalCal));
        dayTitle.setText(getIntent().getStringExtra(getString(R.string.head_title))+" Completed");
    }

    /**
     * The bitmap takes the view's current width and height. A width or height of 0 makes
     * createBitmap throw, so call this only after layout.
     */
    public static Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        }   else{
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }
    /**
     * Saves the snapshot to the shared image collection, then offers its URI to any app that
     * accepts images.
     */
    public void onShare(View view) {
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), getBitmapFromView(linearLayout), "Arm Workout", null);
        // insertImage returns null when the write fails. In that case nothing is shared.
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
