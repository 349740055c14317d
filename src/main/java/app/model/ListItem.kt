/*
 * Wraps a FormItem and its section id in one subclass per row kind, so a when over the sealed type
 * must cover every kind. The two countries kinds take the section id first and also carry an
 * optional ConfigCountriesBundle.
 */
package app.model

import app.form.FormItem

/**
 * sectionId is nullable here, though every subclass passes a non-null one.
 */
sealed class ListItem(val sectionId: String?, val item: FormItem) {
    fun isChecked(): Boolean {
        // True only when required is exactly true; null or false give false.
        return item.required == true
    }

    class SelectItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class LabelItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class MessageItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class ActionItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class CheckboxItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class ToggleItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class FieldItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class InfoItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class DividerItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class GroupItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class EditItem(item: FormItem, sectionId: String) : ListItem(sectionId, item)
    class CountriesHeaderItem(sectionId: String, item: FormItem, val countriesData: ConfigCountriesBundle?) : ListItem(sectionId, item)
    class CountriesItem(sectionId: String, item: FormItem, val countriesData: ConfigCountriesBundle?) : ListItem(sectionId, item)
}
