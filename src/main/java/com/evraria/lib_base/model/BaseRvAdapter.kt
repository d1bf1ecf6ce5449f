/*
 * Backs a RecyclerView with a replaceable list: refreshData swaps the list, stores the selected
 * position, redraws all rows and posts true to obDataList. Each row's binding comes from the
 * subclass's getViewBinding and is filled by its bindView with the item at that position.
 */
package com.evraria.lib_base.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A RecyclerView adapter over a list of T whose rows are view bindings. */
abstract class BaseRvAdapter<T, VB : ViewBinding> : RecyclerView.Adapter<BaseRvAdapter.Holder>() {
    /**
     * Holds the binding untyped, so bindView receives a plain ViewBinding that a subclass casts to
     * its own row type.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private var dataList: List<T> = emptyList()
    var sSelectPosition = 0

    /** Set to true by each refreshData. */
    val obDataList = MutableLiveData<Boolean>()

    protected abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): ViewBinding

    protected abstract fun bindView(binding: ViewBinding, entity: Any?, position: Int)

    /**
     * The default keeps the current selection, so refreshData(list) leaves sSelectPosition
     * unchanged.
     */
    fun refreshData(list: List<T>, selectPosition: Int = sSelectPosition) {
        dataList = list
        sSelectPosition = selectPosition
        notifyDataSetChanged()
        obDataList.value = true
    }

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(getViewBinding(viewType, LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: Holder, position: Int) = bindView(holder.binding, dataList[position], position)
}
