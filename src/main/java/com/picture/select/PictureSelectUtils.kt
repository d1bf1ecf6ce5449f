/*
 * Wraps PictureSelector: selectPicture opens the gallery with cropping on and the camera off, then
 * forwards the chosen media to a Kotlin callback. GlideEngine loads each picker image through the
 * shared glide helper.
 */
package com.picture.select

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.evraria.lib_base.utils.glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Opens the gallery in [chooseMode] for at most [maxSelectNum] picks, each cropped, and hands the
 * picks to [callback]; each one's getCutPath() holds its cropped file.
 */
fun selectPicture(activity: Activity, callback: (List<LocalMedia>) -> Unit, maxSelectNum: Int, chooseMode: Int) {
    PictureSelector.create(activity)
        .openGallery(chooseMode)
        .imageEngine(GlideEngine)
        .maxSelectNum(maxSelectNum)
        .isCamera(false)
        .isEnableCrop(true)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: List<LocalMedia>) = callback(result)

            // Cancelling the gallery ends silently, and callback is not called.
            override fun onCancel() {}
        })
}

/** Loads the picker's thumbnails and previews with Glide. */
object GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) = glide(imageView, url)

    /**
     * Ignores the long-image view and the completion callback, and loads into imageView the same
     * way as the plain overload.
     */
    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?,
    ) = loadImage(context, url, imageView)

    /**
     * Folder covers and grid thumbnails load the same way, with no resizing or placeholder.
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
}
