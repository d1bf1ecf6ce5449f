package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** How a list binds its rows: the typed block given to onBindView, and an optional layout manager. */
class BindViewAdapterConfig<VB : ViewBinding, T> {
    var layoutManager: RecyclerView.LayoutManager? = null
    var bindView: (ViewBinding, Any?, Int, Int) -> Unit = { _, _, _, _ -> }

    /** [block] gets the row's binding, its item, its position and the selected position. */
    @Suppress("UNCHECKED_CAST")
    fun onBindView(block: (VB, T, Int, Int) -> Unit) {
        bindView = { binding, item, position, selectPosition -> block(binding as VB, item as T, position, selectPosition) }
    }
}

/** Builds an adapter whose rows inflate VB, attaches it, fills it with [list] and sets the layout manager. */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    owner: LifecycleOwner,
    list: MutableList<T>,
    noinline block: BindViewAdapterConfig<VB, T>.() -> Unit,
): BaseRvAdapter<T, VB> = bindAdapter(VB::class.java, owner, list, block)

fun <T, VB : ViewBinding> RecyclerView.bindAdapter(
    bindingClass: Class<VB>,
    owner: LifecycleOwner,
    list: MutableList<T>,
    block: BindViewAdapterConfig<VB, T>.() -> Unit,
): BaseRvAdapter<T, VB> {
    val config = BindViewAdapterConfig<VB, T>().apply(block)
    val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
    val adapter = object : BaseRvAdapter<T, VB>() {
        override fun bindView(binding: ViewBinding, entity: Any?, position: Int) =
            config.bindView.invoke(binding, entity, position, sSelectPosition)

        override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup) =
            inflate.invoke(null, from, parent, false) as ViewBinding
    }
    this.adapter = adapter
    adapter.refreshData(list)
    adapter.obDataList.observe(owner) { refresh ->
        layoutManager = if (refresh != false) config.layoutManager ?: LinearLayoutManager(context) else LinearLayoutManager(context)
    }
    return adapter
}
