/*
 * Pairs drawable resource ids with ImageViews so that large images can be attached together and
 * detached together. assignImage sets each view from its resource id in insertion order. release
 * clears each view by setting a null bitmap. getBitmap decodes a resource on demand and caches it
 * in the pair, decoding again if the cached bitmap is missing or recycled.
 */
package com.belranix.znap.camelot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 
 * Helper class to assign and release large image file.
 *
 */
@EBean
public class BigBitmapManager {

	/**
	 * AndroidAnnotations injects the root Context, which getBitmap uses to reach the resources.
	 */
	@RootContext
	protected Context context;
	
	protected List<BigBitmapManager.BigBitmapEntityPair> bmEntityList = new ArrayList<BigBitmapManager.BigBitmapEntityPair>();

	/**
	 * Pairs are kept in insertion order, and duplicates are allowed; a repeated pair is simply
	 * processed twice.
	 */
	public void add(BigBitmapManager.BigBitmapEntityPair node){
		bmEntityList.add(node);
	}
	
	public void assignImage(){
		for(BigBitmapEntityPair node : bmEntityList){
			node.getImageView().setImageResource(node.getDrawableId());
		}
	}
	
	public void release(){
		
		for(BigBitmapEntityPair node : bmEntityList){
			// Only the view's reference is cleared. Any bitmap cached in the pair is kept.
			node.getImageView().setImageBitmap(null);
		}
	}

	private Bitmap getBitmap(BigBitmapEntityPair node){
		if(node.getBigBitmap() == null || node.getBigBitmap().isRecycled()){
			node.setBigBitmap(BitmapFactory.decodeResource(context.getResources(), node.getDrawableId()));
		}
		return node.getBigBitmap();
	}
	
	/**
	 * Holds one resource id, its target view, and a lazily decoded bitmap that starts as null.
	 */
	public static class BigBitmapEntityPair {
		
		private int drawableId;
		private ImageView iv;
		private Bitmap bigBitmap;

		public BigBitmapEntityPair(int drawableId, ImageView iv){
			this.drawableId = drawableId;
			this.iv = iv;
		}

		public int getDrawableId() {
			return drawableId;
		}

		public ImageView getImageView() {
			return iv;
		}
		
		public void setBigBitmap(Bitmap bitmap){
			this.bigBitmap = bitmap;
		}
		
		public Bitmap getBigBitmap(){
			return this.bigBitmap;
		}
	}
}
