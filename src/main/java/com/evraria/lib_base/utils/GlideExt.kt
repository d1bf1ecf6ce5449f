package com.evraria.lib_base.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads [model] (a url, file or drawable id) into [imageView]. */
fun glide(imageView: ImageView, model: Any?) {
    Glide.with(imageView).load(model).into(imageView)
}
