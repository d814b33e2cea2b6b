/*
 * Runs a single-download screen: when the view is created it has the view model build its
 * repository and download item, then clear earlier state. The button starts the download off the
 * main thread, and an observer on the view model's download LiveData updates the spinner and
 * button text. The view model's load must run before clear or startDownload, because both use the
 * repository that load creates.
 */
package com.valnenix.gun_mod.examples.download

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.valnenix.gun_mod.databinding.DownloadExampleFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadExampleFragment : Fragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its download state survives
     * configuration changes while the view is rebuilt.
     */
    val viewmodel by viewModels<DownloadExampleViewModel>()

    private var _binding: DownloadExampleFragmentBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = DownloadExampleFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps no reference to destroyed views; binding must not be
        // read after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.apply {
            // load comes first because clear, on the next line, uses the repository that load
            // assigns.
            viewmodel.load(applicationContext as Application)
            viewmodel.clear(this)
        }

        binding.downloadBtn.setOnClickListener {
            lifecycleScope.launch {
                // startDownload is a suspend call that does repository work, so it runs on the IO
                // dispatcher rather than the main thread.
                withContext(Dispatchers.IO) {
                    context?.let {
                        viewmodel.startDownload(it)
                    }
                }
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, before
        // binding becomes null.
        viewmodel.download.observe(viewLifecycleOwner) {
            // The state is read from the view model's current value; a null download or any state
            // other than Running or Complete shows "Click me".
            if (viewmodel.download.value?.state == Download.State.Running) {
                binding.spinner.visibility = View.VISIBLE
                binding.downloadBtn.text = "Downloading..."
            } else {
                binding.spinner.visibility = View.INVISIBLE
                if (viewmodel.download.value?.state == Download.State.Complete) {
                    binding.downloadBtn.text = "Open in Minecraft PE"
                } else {
                    binding.downloadBtn.text = "Click me"
                }

            }
        }
    }
}
