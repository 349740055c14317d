package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import app.imageutil.ViewExtensionsKt;
import services.AppServices;
import services.ServiceLocator;

/**
 * A screen of the SDK with its view model and layout; texts come from the server's dictionary.
 * Written in Java so that subclasses may override getViewModel() and still read it as viewModel.
 */
public abstract class BaseViewModelFragment<VM extends ViewModel> extends Fragment {

    public abstract VM getViewModel();

    @LayoutRes
    public abstract int getLayoutRes();

    public ServiceLocator getServiceLocator() {
        return AppServices.INSTANCE.getServiceLocator();
    }

    public CharSequence localizedText(int id) {
        return ViewExtensionsKt.localizedText(requireContext(), id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }
}
