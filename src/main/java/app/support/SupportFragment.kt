/*
 * Shows a support screen. When the view is created, it fills the title and subtitle with localized
 * strings. It then builds one ListItemView for each support item that has no restriction and
 * appends it to the container. An item's icon comes from the item itself or, failing that, from
 * the icon handler by name. Clicks go to a companion handler that delegates to
 * ContextStrings.handleClick and logs when that returns false. The view model is created lazily
 * through SupportViewModelFactory in this fragment's own store.
 */
package app.support

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import base.BaseFragment
import resources.Layouts
import resources.StringResources
import resources.ViewIds
import services.AppServices
import app.imageutil.ContextStrings
import logging.Logger
import app.model.SupportItem
import com.ixrevan.sns.core.widget.SNSViewState
import com.ixrevan.sns.core.widget.SNSViewStateStyler
import com.ixrevan.sns.core.widget.ListItemView

class SupportFragment : BaseFragment<SupportViewModel>() {

    /**
     * Because this is lazy, the view model is built on the first read of viewModel. It is scoped
     * to this fragment's viewModelStore, so it lives as long as the fragment.
     */
    private val viewModelLazy: Lazy<SupportViewModel> = createViewModelLazy(
        SupportViewModel::class,
        { this.viewModelStore },
        factoryProducer = { SupportViewModelFactory() }
    )

    /**
     * These lookups return null while the fragment has no view, which is why every caller
     * null-checks the result.
     */
    private fun getSubtitleView(): TextView? {
        return view?.findViewById<TextView>(ViewIds.subtitle)
    }

    private fun getTitleView(): TextView? {
        return view?.findViewById<TextView>(ViewIds.title)
    }

    private fun getContainer(): ViewGroup? {
        return view?.findViewById<ViewGroup>(ViewIds.container)
    }

    override fun getLayoutId(): Int {
        return Layouts.fragmentSupport
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subtitleView = getSubtitleView()
        if (subtitleView != null) {
            // If context is null, the text is set to null rather than skipped.
            subtitleView.text = context?.let { ContextStrings.getLocalizedString(it, StringResources.supportSubtitle) }
        }
        val titleView = getTitleView()
        if (titleView != null) {
            titleView.text = context?.let { ContextStrings.getLocalizedString(it, StringResources.supportTitle) }
        }
        val supportItems = AppServices.getSupportItems()
        if (supportItems != null) {
            for (item in supportItems) {
                // Only items whose restriction is null or empty are shown; any non-empty
                // restriction drops the item.
                if (item.restriction.isNullOrEmpty()) {
                    val listItem = ListItemView(requireContext())
                    SNSViewStateStyler.applyState(listItem, SNSViewState.INIT)
                    // An icon set on the item wins. The lookup by name runs only when that icon is
                    // null, and the icon stays null if iconName or the handler is missing.
                    var icon: Drawable? = item.icon
                    if (icon == null) {
                        icon = item.iconName?.let { iconName ->
                            AppServices.getIconHandler()?.getIcon(requireContext(), iconName)
                        }
                    }
                    listItem.setIconStart(icon)
                    listItem.setTitle(
                        context?.let { ContextStrings.getLocalizedString(it, item.title) }
                            ?.let { ContextStrings.toSpanned(it, requireContext()) }
                    )
                    listItem.setSubtitle(
                        context?.let { ContextStrings.getLocalizedString(it, item.subtitle) }
                            ?.let { ContextStrings.toSpanned(it, requireContext()) }
                    )
                    // The handler receives this fragment so it can read the context at click time
                    // rather than at build time.
                    listItem.setOnClickListener { clickedView -> onSupportItemClick(item, this, clickedView) }
                    // The container is looked up again for each item; if it is null, the built
                    // item is discarded.
                    getContainer()?.addView(listItem)
                }
            }
        }
        // Customization runs once, after all items are added, so it sees the complete list.
        val container = getContainer()
        if (container != null) {
            AppServices.getViewCustomizer()?.customize(container)
        }
    }

    override val viewModel: SupportViewModel
        get() = viewModelLazy.value

    companion object {
        fun newInstance(): Fragment {
            return SupportFragment()
        }

        /**
         * requireContext throws if the fragment is detached when the click arrives.
         */
        private fun onSupportItemClick(item: SupportItem, supportFragment: SupportFragment, view: View) {
            if (!ContextStrings.handleClick(item, supportFragment.requireContext())) {
                Logger.log("The SDK is not possible to resolve a click on support item ($item)")
            }
        }
    }
}
