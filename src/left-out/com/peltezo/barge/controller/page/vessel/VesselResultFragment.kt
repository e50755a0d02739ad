/*
 * Shows the schedule results for one vessel at one terminal. The fragment is created through
 * newInstance with four strings, sends a single request when its view is built, and fills a
 * summary header and a list from the reply. onCreateView inflates the binding and calls
 * setupViews, which shows the loading view, attaches an empty adapter and executes the request
 * through the host activity's spice manager. The inner listener then either replaces vesselResults
 * and refreshes the adapter, or shows the error view and possibly a dialog. The adapter and view
 * holders read the shared vesselResults field on each call, so the field must be replaced before
 * notifyDataSetChanged.
 */
package com.peltezo.barge.controller.page.vessel

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.octo.android.robospice.persistence.exception.SpiceException
import com.peltezo.barge.R
import com.peltezo.barge.controller.page.BaseActivity
import com.peltezo.barge.model.VesselResultJson
import com.peltezo.barge.model.VesselResultJson.VesselResultItem
import org.apache.http.HttpStatus
import org.apache.http.client.HttpResponseException
import retrofit.RetrofitError
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import unnamed.FragmentVesselResultBinding
import unnamed.LocaleUtil
import com.octo.android.robospice.request.listener.RequestListener
import androidx.core.content.res.ResourcesCompat
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment
import unnamed.VesselResultRequest

class VesselResultFragment : Fragment() {
    /**
     * Each argument is read from the bundle on first access and then cached. The keys must match
     * those written in newInstance, and a missing key gives null.
     */
    private val terminalId: String? by lazy { arguments?.getString("terminalId") }
    private val vesselCode: String? by lazy { arguments?.getString("vesselCode") }
    private val shippingLineCode: String? by lazy { arguments?.getString("shippingLineCode") }
    private val vesselName: String? by lazy { arguments?.getString("vesselName") }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why the listener callbacks
     * check it before touching any view.
     */
    private var binding: FragmentVesselResultBinding? = null
    /**
     * Starts as an empty list in setupViews and is replaced whole on a successful reply. It
     * becomes null when the reply has no item wrapper, and the adapter counts that as zero rows.
     */
    var vesselResults: List<VesselResultItem>? = null
    var adapter: VesselResultAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Called from onCreateView once the binding exists. The adapter is attached before the request
     * is sent, so a reply has an adapter to notify. The cast requires the host to be a
     * BaseActivity; any other host throws ClassCastException.
     */
    private fun setupViews() {
        binding!!.loadingView.visibility = View.VISIBLE
        vesselResults = ArrayList()
        binding!!.recyclerView.setHasFixedSize(false)
        layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        adapter = VesselResultAdapter()
        binding!!.recyclerView.adapter = adapter
        binding!!.errorView.visibility = View.GONE

        val baseActivity = activity as BaseActivity
        // vesselName is not part of the request; it is used only for the header text.
        val request = VesselResultRequest(terminalId, vesselCode, shippingLineCode)

        baseActivity.apiSpiceManager.execute(request, VesselResultListener())
    }

    /**
     * Receives the reply to the request started in setupViews. Both callbacks return early when
     * the view has already been destroyed.
     */
    inner class VesselResultListener : RequestListener<VesselResultJson> {
        override fun onRequestSuccess(vesselResultJson: VesselResultJson) {
            // A response that arrives after the view is gone has nothing left to update.
            if (binding == null) return
            val vesselResultListJson = vesselResultJson.vesselResultList
            // Status 1 takes the success path. Any other value is treated as an error reply, and
            // its errorMessage is shown in a dialog.
            if (vesselResultListJson.status == 1) {
                vesselResults = vesselResultListJson.overpackagedVesselResultItems?.vesselResultItems
                // The adapter is notified before the views below change, so the list reflects the
                // new field even when it is empty or null.
                adapter!!.notifyDataSetChanged()

                binding!!.loadingView.visibility = View.GONE

                // Header fields are filled only when at least one row came back. For example, 3
                // rows give a count of "3" and the first row's update time. With zero rows these
                // texts keep their layout values.
                if ((vesselResults?.size?: 0) > 0) {
                    // For terminal "2" the header first shows the vesselName that was passed in,
                    // and the next block may overwrite it.
                    if (terminalId != null && terminalId == "2") {
                        binding!!.vesselNameText.text = vesselName
                    } else {
                        binding!!.vesselNameText.text = vesselResults?.get(0)?.name
                    }
                    binding!!.lastUpdateText.text = vesselResults?.get(0)?.lastUpdateTime
                    binding!!.resultCountText.text = (vesselResults?.size?: 0).toString()
                }

                // This runs after the block above and decides the final header text. For terminal
                // "2", the passed-in vesselName is replaced by the server's name only when the
                // first result's terminalVesselCode equals the requested vesselCode. For other
                // terminals, the first result's name is written again. An empty list changes nothing.
                if ((vesselResults?.size?: 0) > 0 && terminalId != null && terminalId == "2") {
                    val terminalVesselCode = vesselResults?.get(0)?.terminalVesselCode
                    if (terminalVesselCode == vesselCode) {
                        binding!!.vesselNameText.text = vesselResults?.get(0)?.name
                    }
                } else if ((vesselResults?.size?: 0) > 0) {
                    binding!!.vesselNameText.text = vesselResults?.get(0)?.name
                }

                // The summary and result layouts are shown even when the list is empty.
                binding!!.summaryLayout.visibility = View.VISIBLE

                // Style the vessel name as a tinted card header
                val res = resources
                val drawable = ResourcesCompat.getDrawable(res, R.drawable.img_list__cardtop, activity!!.theme)!!
                // Wrapping and then mutating gives this view its own drawable state, so the tint
                // does not change other users of the same drawable resource.
                val wrapDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(wrapDrawable.mutate(), res.getColor(R.color.barge_voyage_unreported_bg))
                binding!!.vesselNameText.setTextColor(res.getColor(R.color.barge_voyage_unreported_text))
                binding!!.vesselNameText.background = wrapDrawable
                // Padding is set after the background because assigning a background can replace
                // the view's padding with the drawable's own.
                binding!!.vesselNameText.setPadding(
                    res.getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                    res.getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                    res.getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                    res.getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding)
                )
                binding!!.resultLayout.visibility = View.VISIBLE
            } else {
                // The error dialog goes through parentFragmentManager, and vesselResults is left
                // unchanged.
                val message = LocaleUtil.getErrorMessage(context, vesselResultJson.vesselResultList.errorMessage)
                ApiErrorDialogFragment_.builder().withErrorMessage(message).build().show(parentFragmentManager, "api_error_dialog")
                binding!!.errorView.visibility = View.VISIBLE
                binding!!.loadingView.visibility = View.GONE
            }
        }

        override fun onRequestFailure(spiceException: SpiceException) {
            if (binding == null) return
            // Any failure swaps the loading view for the error view.
            binding!!.errorView.visibility = View.VISIBLE
            binding!!.loadingView.visibility = View.GONE
            // Any other cause, or a status other than 401, leaves only the error view shown, with
            // no dialog.
            val cause = spiceException.cause
            if (cause is HttpResponseException) {
                // The cause can come from either HTTP stack, so both exception types are checked
                // for a 401. Only that status also produces a dialog here.
                if (cause.statusCode == HttpStatus.SC_UNAUTHORIZED.toInt()) {
                    // This dialog is shown with childFragmentManager, unlike the API error dialog,
                    // which uses parentFragmentManager.
                    SessionExpiredDialogFragment().show(childFragmentManager, "session_timeout")
                }
            } else if (cause is RetrofitError) {
                // A RetrofitError without a response gives null here, and null never equals 401.
                if (cause.response?.status == HttpStatus.SC_UNAUTHORIZED.toInt()) {
                    SessionExpiredDialogFragment().show(childFragmentManager, "session_timeout")
                }
            }
        }
    }

    /**
     * The adapter reads vesselResults directly and holds no copy of its own, so the count follows
     * whatever list the listener last stored.
     */
    inner class VesselResultAdapter : RecyclerView.Adapter<VesselResultViewHolder>() {
        override fun getItemCount(): Int {
            return vesselResults?.size?: 0
        }

        override fun onBindViewHolder(holder: VesselResultViewHolder, position: Int) {
            // getItemCount returns 0 when the list is null, so this line runs only when the list
            // is non-null.
            holder.bind(vesselResults!![position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VesselResultViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vessel_result, parent, false)
            return VesselResultViewHolder(view)
        }
    }

    /**
     * Each holder looks up its seven text views once, and bind reuses that holder for different
     * rows.
     */
    inner class VesselResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val berthLocation: TextView = itemView.findViewById<View>(R.id.berth_location) as TextView
        val berthDateTime: TextView = itemView.findViewById<View>(R.id.berth_date_time) as TextView
        val berthStatus: TextView = itemView.findViewById<View>(R.id.berth_status) as TextView
        val outboundReceivingGate: TextView = itemView.findViewById<View>(R.id.outbound_receiving_gate) as TextView
        val outboundDateTime: TextView = itemView.findViewById<View>(R.id.outbound_date_time) as TextView
        val outboundStatus: TextView = itemView.findViewById<View>(R.id.outbound_status) as TextView
        val voyage: TextView = itemView.findViewById<View>(R.id.voyage) as TextView

        /**
         * Fills one row. Everything runs inside a try, so an exception at any step is logged with
         * TAG and the remaining fields of that row are not set.
         */
        fun bind(vesselResult: VesselResultItem) {
            try {
                // Example: inbound "A12" and outbound "A13" show "A12/A13", while equal voyages
                // show once as "A12".
                if (vesselResult.inboundVoyage == vesselResult.outboundVoyage) {
                    voyage.text = vesselResult.inboundVoyage
                } else {
                    voyage.text = vesselResult.inboundVoyage + "/" + vesselResult.outboundVoyage
                }

                berthLocation.text = vesselResult.berthTML

                // Gate text that matches this fixed hotline message, ignoring case, is replaced by
                // the localized string. Any other text is shown as received.
                if (vesselResult.gateInTML.equals("Please contact our hotline: 55500000.", ignoreCase = true)) {
                    outboundReceivingGate.text = context!!.resources.getString(R.string.please_contact_hotline)
                } else {
                    outboundReceivingGate.text = vesselResult.gateInTML
                }
                berthDateTime.text = vesselResult.berthingTime
                outboundDateTime.text = vesselResult.departureTime

                // Estimated is shown in blue, Berth in green, and Departured and Cancelled in red.
                // Any other status leaves the text and color that the reused holder already had.
                if (vesselResult.berthingTimeStatus == "Estimated") {
                    berthStatus.text = resources.getString(R.string.vessel_schedule_estimated)
                    berthStatus.setTextColor(resources.getColor(R.color.blue))
                } else if (vesselResult.berthingTimeStatus == "Berth") {
                    berthStatus.text = context!!.getString(R.string.vessel_schedule_berth)
                    berthStatus.setTextColor(ContextCompat.getColor(context!!, R.color.green))
                } else if (vesselResult.berthingTimeStatus == "Departured") {
                    berthStatus.text = context!!.getString(R.string.vessel_schedule_departed)
                    berthStatus.setTextColor(ContextCompat.getColor(context!!, R.color.red))
                } else if (vesselResult.berthingTimeStatus == "Cancelled") {
                    berthStatus.text = context!!.getString(R.string.vessel_schedule_cancelled)
                    berthStatus.setTextColor(ContextCompat.getColor(context!!, R.color.red))
                }

                // The departure status uses the same mapping of strings and colors as the berth
                // status.
                if (vesselResult.departureTimeStatus == "Estimated") {
                    outboundStatus.text = context!!.getString(R.string.vessel_schedule_estimated)
                    outboundStatus.setTextColor(ContextCompat.getColor(context!!, R.color.blue))
                } else if (vesselResult.departureTimeStatus == "Berth") {
                    outboundStatus.text = context!!.getString(R.string.vessel_schedule_berth)
                    outboundStatus.setTextColor(ContextCompat.getColor(context!!, R.color.green))
                } else if (vesselResult.departureTimeStatus == "Departured") {
                    outboundStatus.text = context!!.getString(R.string.vessel_schedule_departed)
                    outboundStatus.setTextColor(ContextCompat.getColor(context!!, R.color.red))
                } else if (vesselResult.departureTimeStatus == "Cancelled") {
                    outboundStatus.text = context!!.getString(R.string.vessel_schedule_cancelled)
                    outboundStatus.setTextColor(ContextCompat.getColor(context!!, R.color.red))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Cannot bind $e")
            }
        }
    }

    /**
     * The binding is inflated first because setupViews dereferences it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVesselResultBinding.inflate(inflater, container, false)
        setupViews()
        return binding!!.root
    }

    /**
     * The binding is released with the view. Callbacks that arrive afterwards find it null and
     * return.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Used as the log tag when bind catches an exception.
         */
        private val TAG = VesselResultFragment::class.java.simpleName

        /**
         * Builds the fragment with its four arguments. Null values are stored, and the lazy
         * properties read them back as null.
         */
        fun newInstance(
            terminalId: String?,
            vesselCode: String?,
            shippingLineCode: String?,
            vesselName: String?
        ): VesselResultFragment {
            val vesselResultFragment = VesselResultFragment()
            val args = Bundle()
            args.putString("terminalId", terminalId)
            args.putString("vesselCode", vesselCode)
            args.putString("shippingLineCode", shippingLineCode)
            args.putString("vesselName", vesselName)
            vesselResultFragment.arguments = args
            return vesselResultFragment
        }
    }
}
