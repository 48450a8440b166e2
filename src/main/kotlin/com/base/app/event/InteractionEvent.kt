package com.base.app.event

/** Asks the page that shows the page `from` to switch to the page named by action. */
class InteractionEvent(val from: String, val action: String)
