/*
 * Shows a list of barge calls for the barge, terminal and date and time range passed in its
 * arguments. onCreateView inflates the binding and wires the views. onStart, and onRefresh on each
 * swipe, sends the same request through the activity's spice manager. BargeCallCallback handles
 * the reply: on success it sorts the calls, stores them in bargeCallJson and tells the adapter.
 * The adapter and view holders read that shared field to draw rows and open the detail page, and
 * the callback turns a 401 or a session-timeout status into the session-expired dialog.
 */
package unnamed

import androidx.core.graphics.drawable.DrawableCompat
import com.peltezo.barge.controller.page.common.ApiErrorDialogFragment_
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.peltezo.barge.R
import com.peltezo.barge.controller.AppPreferences
import com.peltezo.barge.controller.page.BaseActivity
import com.peltezo.barge.controller.page.barge.BargeDetailActivity
import com.peltezo.barge.controller.page.login.SessionExpiredDialogFragment
import com.peltezo.barge.model.BargeCallJson
import com.peltezo.barge.view.PaddingItemDecoration
import java.util.Collections
import org.apache.http.client.HttpResponseException
import retrofit.RetrofitError

class BargeCallListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentBargeCallBinding? = null
    private val binding get() = _binding!!
    /**
     * Created in setupViews; the requests read the access token and company id from it, so it must
     * exist before onStart.
     */
    private var controller: AppPreferences? = null
    /**
     * Latest response, null until the first load finishes; getItemCount, onBindViewHolder and
     * onClick all read it.
     */
    private var bargeCallJson: BargeCallJson? = null
    var adapter: BargeCallAdapter? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Each argument is read from the bundle on first use and then cached. A missing bundle yields
     * null, which makes the terminal id's !! throw when a request is built.
     */
    private val mTerminalId by lazy { arguments?.getInt("mTerminalId") }
    private val mBargeId by lazy { arguments?.getString("mBargeId") }
    private val mStartTime by lazy { arguments?.getString("mStartTime") }
    private val mEndTime by lazy { arguments?.getString("mEndTime") }
    private val mStartDate by lazy { arguments?.getString("mStartDate") }
    private val mEndDate by lazy { arguments?.getString("mEndDate") }

    /**
     * onStart runs each time the fragment becomes visible again, so the list is fetched anew every
     * time.
     */
    override fun onStart() {
        super.onStart()

        // Show loading progress
        binding.progressBar.visibility = View.VISIBLE
        // The list and the empty view stay hidden until the callback decides which of them to
        // show.
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE

        // Fetch the barge calls
        val spiceManager = (activity as BaseActivity?)!!.bargeSpiceManager
        val request = BargeCallRequest(
            controller?.accessToken,
            mTerminalId!!, // TODO mTerminalId needs refactoring
            controller?.companyId,
            mBargeId,
            mStartDate,
            mStartTime,
            mEndDate,
            mEndTime,
            LocaleUtil.getLanguageCode(context))
        // The result arrives in a new BargeCallCallback, which hides the progress bar again on
        // both success and failure.
        spiceManager.execute(request, BargeCallCallback())
    }

    private fun setupViews() {
        // Runs from onCreateView, which comes before onStart in the fragment lifecycle, so the
        // request there can read the preferences.
        controller = AppPreferences.factory.create(context)

        // Set Action Bar title
        activity!!.title = mBargeId

        // Setup the SwipeRefreshLayout and RecyclerView
        binding.swipeRefresh.setOnRefreshListener(this)
        // This fragment is the refresh listener, so a swipe calls onRefresh.
        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent)
        binding.recyclerView.setHasFixedSize(false)

        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        // The same margin dimension is passed as both arguments of the decoration.
        binding.recyclerView.addItemDecoration(PaddingItemDecoration(
            resources.getDimensionPixelSize(R.dimen.cardview_list_margin),
            resources.getDimensionPixelSize(R.dimen.cardview_list_margin)))

        // Setup RecyclerView Adapter
        adapter = BargeCallAdapter()
        // The adapter starts with no data; getItemCount returns 0 until a response is stored.
        binding.recyclerView.adapter = adapter
    }

    /**
     * Unlike onStart, the progress bar is not shown; the swipe spinner runs until the callback
     * sets isRefreshing to false.
     */
    override fun onRefresh() {
        // Fetch the barge calls
        val spiceManager = (activity as BaseActivity?)!!.bargeSpiceManager
        val request = BargeCallRequest(
            controller?.accessToken,
            mTerminalId!!, // TODO mTerminalId needs refactoring
            controller?.companyId,
            mBargeId,
            mStartDate,
            mStartTime,
            mEndDate,
            mEndTime,
            LocaleUtil.getLanguageCode(context))
        spiceManager.execute(request, BargeCallCallback())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentBargeCallBinding.inflate(inflater, container, false)
        // setupViews uses binding, so the binding must be assigned before it is called.
        setupViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views are not kept after they are destroyed; the next onCreateView inflates a new
        // binding.
        _binding = null
    }

    inner class BargeCallAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // Returns 0 when there is no response yet or its list is null.
            return if (bargeCallJson != null && bargeCallJson!!.bargeCalls != null) {
                bargeCallJson!!.bargeCalls.size
            } else 0
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            // Only called for positions below getItemCount, so by then bargeCallJson and its list
            // are present.
            val item = bargeCallJson!!.bargeCalls[pos]
            (viewHolder as BargeCallViewHolder).bind(item)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(layoutId, viewGroup, false)
            // The adapter has one view type, and every row is a BargeCallViewHolder.
            return BargeCallViewHolder(view)
        }
    }

    inner class BargeCallViewHolder(v: View) : RecyclerView.ViewHolder(v),
        View.OnClickListener {
        /**
         * The row views are looked up once in init and reused on every bind.
         */
        private val berthLocation: TextView
        private val scheduleTime: TextView
        private val scheduleDate: TextView
        private val estimateTime: TextView
        private val estimateDate: TextView
        private val reportNumberLayout: LinearLayout
        private val reportNumber: TextView
        private val terminalReportNumber: TextView
        /**
         * Fills a recycled row from one barge call. An empty time field clears both its text
         * views. The report number picks the header tint, text colour and arrow tint. Any
         * exception is logged and leaves the row partly bound.
         */
        fun bind(item: BargeCallJson.BargeCallItem) {
            try {
                berthLocation.text = item.bargeVoyage
                if (TextUtils.isEmpty(item.schTime)) {
                    scheduleTime.text = null
                    scheduleDate.text = null
                } else {
                    // The value is split on whitespace, date first: "D T" shows "D" as the date
                    // and "T" as the time. A value without whitespace has no second element, and
                    // the resulting exception lands in the catch below.
                    val schTime = item.schTime.split("\\s+".toRegex()).toTypedArray()
                    scheduleTime.text = schTime[1]
                    scheduleDate.text = schTime[0]
                }
                if (TextUtils.isEmpty(item.etb)) {
                    estimateTime.text = null
                    estimateDate.text = null
                } else {
                    val etb = item.etb.split("\\s+".toRegex()).toTypedArray()
                    estimateTime.text = etb[1]
                    estimateDate.text = etb[0]

                    // Highlight the schedule when reporting is allowed
                    if (item.allowReport == "Y") {
                        scheduleTime.setTextColor(resources.getColor(R.color.barge_voyage_allow_reporting))
                        scheduleDate.setTextColor(resources.getColor(R.color.barge_voyage_allow_reporting))
                    } else {
                        scheduleTime.setTextColor(resources.getColor(R.color.barge_voyage_unreported_bg))
                        scheduleDate.setTextColor(resources.getColor(R.color.barge_voyage_unreported_bg))
                    }
                }

                // Load the arrow drawable
                val arrowDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.btn_list__enter_off,
                    context!!.theme)!!

                // Wrap the drawable so it can be tinted
                val arrowDrawableWrapper = DrawableCompat.wrap(arrowDrawable)

                // Load the card top background drawable
                val cardTopDrawable = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.img_list__cardtop,
                    context!!.theme)!!

                // Wrap the drawable so it can be tinted
                val cardTopDrawableWrapper = DrawableCompat.wrap(cardTopDrawable)

                // Format the report number
                if (TextUtils.isEmpty(item.reportNo.trim { it <= ' ' })) {
                    // reportNo is trimmed of every character up to ' ', so a value of only spaces
                    // or control characters also counts as unreported.
                    reportNumber.text = "-"

                    // Barge Header - Unreported
                    DrawableCompat.setTint(
                        cardTopDrawableWrapper.mutate(),
                        resources.getColor(R.color.barge_voyage_unreported_bg))
                    berthLocation.setTextColor(resources.getColor(R.color.barge_voyage_unreported_text))
                    DrawableCompat.setTint(
                        arrowDrawableWrapper.mutate(),
                        resources.getColor(R.color.barge_voyage_unreported_arrow_tint))
                } else {
                    // The tints below are applied to mutate()d wrappers so that recoloring this
                    // row does not change the shared drawable state used by other rows.
                    reportNumberLayout.visibility = View.VISIBLE
                    reportNumber.text = item.reportNo

                    // Barge Header - Reported
                    DrawableCompat.setTint(
                        cardTopDrawableWrapper.mutate(),
                        resources.getColor(R.color.barge_voyage_reported_bg))
                    berthLocation.setTextColor(resources.getColor(R.color.barge_voyage_reported_text))
                    DrawableCompat.setTint(
                        arrowDrawableWrapper.mutate(),
                        resources.getColor(R.color.barge_voyage_reported_arrow_tint))
                }

                // Format the terminal report number
                if (TextUtils.isEmpty(item.terminalReportNo.trim { it <= ' ' })) {
                    // Uses the same trimmed-blank rule as the report number above.
                    terminalReportNumber.text = "-"
                } else {
                    terminalReportNumber.text = item.terminalReportNo
                }

                // Apply the drawables
                berthLocation.background = cardTopDrawableWrapper
                // The arrow goes in the right-hand slot, at its intrinsic size.
                berthLocation.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    arrowDrawableWrapper,
                    null)
                // Apply paddings
                berthLocation.setPadding(
                    resources.getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                    resources.getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding),
                    resources.getDimensionPixelOffset(R.dimen.barge_voyage_header_horizontal_padding),
                    resources.getDimensionPixelOffset(R.dimen.barge_voyage_header_vertical_padding))
            } catch (e: Exception) {
                // Any failure while binding is only logged, so a malformed item never crashes the
                // list.
                Log.e(TAG, "Cannot bind view $e")
                e.printStackTrace()
            }
        }

        override fun onClick(v: View) {
            // Show the bound item's detail page
            val intent = Intent(activity, BargeDetailActivity::class.java)
            // adapterPosition gives the item currently bound to this holder, which may differ from
            // the position it was first created for.
            val item = bargeCallJson!!.bargeCalls[adapterPosition]
            // The whole item is passed as an extra, so BargeCallItem must be serializable or
            // parcelable for putExtra to accept it.
            intent.putExtra("barge_call", item)
            activity!!.startActivity(intent)
        }

        init {
            berthLocation =
                v.findViewById<View>(R.id.berth_location) as TextView
            scheduleTime =
                v.findViewById<View>(R.id.schedule_time) as TextView
            scheduleDate =
                v.findViewById<View>(R.id.schedule_date) as TextView
            estimateTime =
                v.findViewById<View>(R.id.estimate_time) as TextView
            estimateDate =
                v.findViewById<View>(R.id.estimate_date) as TextView
            reportNumberLayout =
                v.findViewById<View>(R.id.report_number_layout) as LinearLayout
            reportNumber =
                v.findViewById<View>(R.id.report_number) as TextView
            terminalReportNumber =
                v.findViewById<View>(R.id.terminal_report_number) as TextView
            // The holder is the click listener for the whole row view.
            v.setOnClickListener(this)
        }
    }

    inner class BargeCallCallback : RequestListener<BargeCallJson> {
        /**
         * Handles failed requests. A 401 shows the session-expired dialog and returns early,
         * leaving the progress bar and spinner as they are. Any other failure hides them and shows
         * a snackbar.
         */
        override fun onRequestFailure(spiceException: SpiceException) {
            // Just return if not attached to any activity
            if (!isAdded) {
                // Without an attached activity the fragment managers and resources below are not
                // available.
                return
            }
            // Terminate the session for unauthorized access
            if (spiceException.cause is HttpResponseException) {
                // The 401 check is made for both the Apache HTTP client exception and a
                // RetrofitError; for Retrofit a null response skips the check.
                if (((spiceException.cause as HttpResponseException?)!!).statusCode == 401) {
                    SessionExpiredDialogFragment().show(parentFragmentManager, "session_timeout")
                    return
                }
            } else if (spiceException.cause is RetrofitError) {
                if (((spiceException.cause as RetrofitError?)!!).response?.status == 401) {
                    SessionExpiredDialogFragment().show(parentFragmentManager, "session_timeout")
                    return
                }
            }
            // Network request failure or any other HTTP status
            binding.progressBar.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
            Snackbar.make(
                binding.recyclerView,
                resources.getText(R.string.general__network_failed),
                Snackbar.LENGTH_LONG).show()
        }

        override fun onRequestSuccess(bargeCallJson: BargeCallJson) {
            onBargeCallsLoaded(bargeCallJson)
        }

        /**
         * Runs the status checks first and then always hides the progress bar, stores the response
         * and shows the list or the empty view. This happens even after a FAIL status or a parsing
         * exception, but not after a session timeout.
         */
        fun onBargeCallsLoaded(response: BargeCallJson) {
            // Just return if not attached to any activity
            if (!isAdded) {
                return
            }
            try {
                // Session timeout
                if (response.status == BargeCallJson.STATUS_SESSION_TIMEOUT) {
                    // On a timeout the method returns before storing the response, so the list
                    // keeps its previous contents.
                    SessionExpiredDialogFragment().show(parentFragmentManager, "session_timeout")
                    return
                }
                // Display an error message based on the response status message
                else if (response.status == BargeCallJson.STATUS_FAIL) {
                    // A FAIL status shows the error dialog only when the message is not blank
                    // after trimming; the response is still stored below.
                    if (!TextUtils.isEmpty(response.errorMessage.trim { it <= ' ' })) {
                        ApiErrorDialogFragment_.builder().withErrorMessage(response.errorMessage).build()
                            .show(childFragmentManager, "api_error_dialog")
                    }
                }
                // Success response
                if (response.status == BargeCallJson.STATUS_SUCCESS) {
                    // schTime is compared as plain strings, so the order is chronological only
                    // when every value has the same fixed-width, date-first format. For example
                    // "08:00" sorts before "10:00", but "8:00" sorts after it.
                    val comparator = Comparator { first: BargeCallJson.BargeCallItem, second: BargeCallJson.BargeCallItem ->
                        first.schTime.compareTo(second.schTime)
                    }

                    // Sort the barge calls by schedule date and time
                    Collections.sort(response.bargeCalls, comparator)
                }
            } catch (e: Exception) {
                // A malformed response is only logged; execution continues and the response is
                // still stored and shown.
                Log.e(TAG, "Invalid API response format $e")
            }

            // Hide loading progress
            binding.progressBar.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false

            // Store the response and show the list or the empty view
            bargeCallJson = response
            // A null or empty list shows the empty view, but the adapter is still notified so that
            // rows from an earlier load disappear.
            if (bargeCallJson?.bargeCalls == null || bargeCallJson!!.bargeCalls.size == 0) {
                binding.emptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                adapter!!.notifyDataSetChanged()
                return
            }
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            adapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The row layout inflated for every barge call.
         */
        val layoutId = R.layout.item_barge_voyage
        /**
         * Log tag used by bind and by the callback.
         */
        val TAG = BargeCallListFragment::class.java.simpleName

        /**
         * The terminal id is stored as an int and the other values as strings, under the same
         * keys that the lazy properties read.
         */
        fun newInstance(
            terminalId: Int,
            bargeId: String?,
            startTime: String?,
            endTime: String?,
            startDate: String?,
            endDate: String?
        ): BargeCallListFragment {
            val f = BargeCallListFragment()
            val bundle = Bundle()
            bundle.putInt("mTerminalId", terminalId)
            bundle.putString("mBargeId", bargeId)
            bundle.putString("mStartTime", startTime)
            bundle.putString("mEndTime", endTime)
            bundle.putString("mStartDate", startDate)
            bundle.putString("mEndDate", endDate)
            // The arguments must be set before the fragment is attached; the lazy properties read
            // them on first access.
            f.arguments = bundle
            return f
        }
    }
}
