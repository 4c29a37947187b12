package com.net.response

/** The back end's list of agreement links; protocolType tells which agreement a link is. */
class ProtocolResponse(val code: Int, val data: List<Item?>?) {
    class Item(val protocolType: String?, val protocolUrl: String?)
}
