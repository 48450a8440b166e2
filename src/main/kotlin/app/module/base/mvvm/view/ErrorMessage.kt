package app.module.base.mvvm.view

/** An error to show to the user. */
class ErrorMessage(val message: String)
