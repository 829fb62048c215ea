package co.belvirex.commondomain.extensions

/**
 * The drawable named by an internal image, where dashes stand for underscores ("menu-icon-home"
 * gives R.drawable.menu_icon_home); null when the app has no such drawable.
 */
fun imageStringToRes(image: String): Int? = try {
    // Looked up by reflection; an unknown name throws NoSuchFieldException, which the catch turns
    // into null.
    Class.forName("co.belvirex.commondomain.R\$drawable").getField(image.replace('-', '_')).getInt(null)
} catch (e: ReflectiveOperationException) {
    null
}
