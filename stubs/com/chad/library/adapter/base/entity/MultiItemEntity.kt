// Part of the list-adapter library's small replacement (it is not served): an item of a list that
// shows more than one kind of row tells its row type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    fun getItemType(): Int
}
