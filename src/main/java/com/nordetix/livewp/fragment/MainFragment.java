/*
 * Shows a two-column grid of live wallpapers that merges bundled asset wallpapers with a server
 * list cached in two DAOs, one for regular items and one for recommended items. onCreate builds
 * the grid from assets and cached rows first. initReq then fetches the server JSON on a pool
 * thread, diffs it against the cache under mListLock, queues new or changed items in
 * backgroundDownloadList, and sends LOAD_SUCCESS or LOAD_FAILED to mHandler. On the main thread
 * the handler passes the queue to the host's ShowDialogListener and rebinds the adapter, or
 * schedules a retry. Download broadcasts redraw cells, and a native ad block stays hidden until an
 * ad is received.
 */
package com.nordetix.livewp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gcm.MetaHelper;
import com.nordetix.livewp.MyApplication;
import com.nordetix.livewp.R;
import com.nordetix.livewp.activitys.PreviewActivity;
import com.nordetix.livewp.bean.WallpaperBean;
import com.nordetix.livewp.dao.WallpaperDaoImpl;
import com.nordetix.livewp.dao.WallpaperListRecommendDaoImpl;
import com.nordetix.livewp.manager.LockManager;
import com.nordetix.livewp.manager.WallpaperInfoManager;
import com.nordetix.livewp.utils.DensityUtil;
import com.nordetix.livewp.utils.EventUtil;
import com.nordetix.livewp.utils.FileUtil;
import com.nordetix.livewp.utils.SharePrefUtil;
import com.nordetix.livewp.utils.ZipThreadPool;
import com.nordetix.livewp.utils.downloadTask.DownLoadService;
import com.nordetix.livewp.utils.downloadTask.TaskInfo;
import com.nordetix.livewp.widget.LableViewLayout;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.NativeAd;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.exception.AdReceiveFailed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh listener and the native ad listener for the views it inflates.
 */
public class MainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdListenerInterface {
    private static final String TAG = "MAIN";

    /**
     * Grid order is cached server items first, then asset items, with recommended items
     * interleaved by resizeNetRecommendData; initReq rebuilds it while holding mListLock.
     */
    private List<WallpaperBean> mWallpaperList = new ArrayList<>();
    /**
     * Asset wallpapers from WallpaperInfoManager, built once in onCreate and re-added on every
     * successful fetch.
     */
    private List<WallpaperBean> mLocalList = new ArrayList<>();
    /**
     * Items found new or changed by a fetch; LOAD_SUCCESS drains them into the dialog, and the
     * cancel broadcast clears them.
     */
    private LinkedList<WallpaperBean> backgroundDownloadList=new LinkedList<>();
    // guards the lists that the load tasks fill and the main thread reads
    private final Object mListLock = new Object();
    /**
     * Type 1 items from the latest reply, refilled by getWallpaperListFromJson on each parse and
     * cleared in onDestroyView.
     */
    private List<WallpaperBean> mWallpaperListRecommend = new ArrayList<>();
    private WallpaperDaoImpl mWallpaperDaoImpl;
    private WallpaperListRecommendDaoImpl mListRecommendDaoImpl;
    private SwipeRefreshLayout mRefreshLayout;
    private GridView mGridview;
    private WallpaperAdapter mListAdapter;
    /**
     * A single params object shared by every grid cell, sized in onCreateView.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Stays null when the host Activity does not implement ShowDialogListener, and then no
     * download dialog is shown.
     */
    private ShowDialogListener mListener;
    private Drawable lockIcon;
    private Drawable unLockIcon;
    private DownloadTaskReceiver mTaskReceiver;

    private static final int LOAD_SUCCESS = 1001;
    private static final int LOAD_FAILED = 1002;
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment,
     * normally the main thread; pool-thread work reaches the UI only through these messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context myContext = MyApplication.getApplication().getApplicationContext();
            if (msg.what == LOAD_SUCCESS) {
                // Success resets the persisted retry counter, so a later failure gets the full set
                // of retries again.
                SharePrefUtil.setRetryCount(myContext, 0);
                // Held while copying and binding so a pool-thread initReq cannot rebuild the lists
                // mid-read.
                synchronized (mListLock) {
                    if (backgroundDownloadList.size()>0&&mListener!=null) {
                        // The queue is copied before clearing so the listener gets a list this
                        // fragment no longer changes.
                        ArrayList<WallpaperBean> downloadList=new ArrayList<>();
                        downloadList.addAll(backgroundDownloadList);
                        backgroundDownloadList.clear();
                        mListener.showDialog(downloadList);
                    }
                    mListAdapter.bindData(mWallpaperList);
                }
                refreshStatus(false);
            } else if (msg.what == LOAD_FAILED) {
                refreshStatus(false);
                Toast.makeText(myContext, "NetWork Error!", Toast.LENGTH_SHORT).show();
                // Retries only while the stored count is 0, 1 or 2, so at most three automatic
                // retries run in a row. The count lives in shared preferences, so it carries
                // across launches until a success resets it.
                if (SharePrefUtil.getRetryCount(myContext) < 3) {
                    refreshStatus(true);
                    SharePrefUtil.setRetryCount(myContext, SharePrefUtil.getRetryCount(myContext) + 1);
                    initReq();
                }
                mListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Tests the lowest bit, which also gives the right answer for negative n.
     */
    private boolean isOdd(int n) {
        return (n & 1) != 0;
    }

    /**
     * Inserts recommended items into mWallpaperList at positions 1, 2, 5, 6, 9, 10 and so on,
     * which leaves two regular items between each pair. At most min(recommended count, regular
     * count) are interleaved, and the rest are appended. Example with A B C D and r0 r1 r2: r0 at
     * 1 gives A r0 B C D, r1 at 2 gives A r0 r1 B C D, and r2 at 5 gives A r0 r1 B C r2 D. Null or
     * empty input leaves the list unchanged.
     */
    private void resizeNetRecommendData(List<WallpaperBean> localRecommendList) {
        if (localRecommendList != null && localRecommendList.size() > 0) {
            ArrayList<WallpaperBean> wdList = new ArrayList<>();
            // Inserts go into this copy, so the guard below keeps using the original regular count
            // from mWallpaperList.size().
            wdList.addAll(mWallpaperList);
            int recommendSize = localRecommendList.size();
            int totalSize = localRecommendList.size() + mWallpaperList.size();
            int i = 0;
            int oddIndex = 1;
            int evenIndex = 2;
            int recommendIndex = 0;
            int recordIndex=0;
            // i counts 1-based slots; oddIndex and evenIndex advance by 4 only after an insert, so
            // once the cap is reached no later slot matches.
            while (i < totalSize) {
                i++;
                if (isOdd(i)) {
                    if (i == oddIndex) {
                        // Equivalent to recommendIndex < min(recommendSize,
                        // mWallpaperList.size()).
                        if ((recommendSize <= mWallpaperList.size() && recommendIndex <= recommendSize - 1) || (
                                recommendSize > mWallpaperList.size() && recommendIndex <= mWallpaperList.size() - 1)) {
                            WallpaperBean wb = localRecommendList.get(recommendIndex);
                            wdList.add(oddIndex, wb);
                            oddIndex += 4;
                            recordIndex++;
                        }
                        // Advances even when the cap blocks the insert; only recordIndex counts
                        // the items actually placed.
                        recommendIndex++;
                    }

                } else {
                    if (i == evenIndex) {
                        if ((recommendSize <= mWallpaperList.size() && recommendIndex <= recommendSize - 1) || (
                                recommendSize > mWallpaperList.size() && recommendIndex <= mWallpaperList.size() - 1)) {
                            WallpaperBean wb = localRecommendList.get(recommendIndex);
                            wdList.add(evenIndex, wb);
                            evenIndex += 4;
                            recordIndex++;
                        }
                        recommendIndex++;
                    }

                }

            }

            // append the recommended items that were not interleaved
            while (recordIndex < recommendSize) {
                wdList.add(localRecommendList.get(recordIndex));
                recordIndex++;
            }
            // Swaps the reference; the adapter only sees the new order on its next bindData.
            mWallpaperList = wdList;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface is accepted, and mListener then stays
            // null.
            mListener = (ShowDialogListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalList.clear();
        // Created here because initReq, started from onCreateView, uses both DAOs on a pool
        // thread.
        mWallpaperDaoImpl = new WallpaperDaoImpl(getActivity());
        mListRecommendDaoImpl = new WallpaperListRecommendDaoImpl(getActivity());
        mLocalList.addAll(getAssertsWallpaperList());
        mWallpaperList.addAll(mLocalList);
        List<WallpaperBean> localList = mWallpaperDaoImpl.getNetAppList(
                MyApplication.getApplication().getApplicationContext());
        // Cached server items go ahead of the assets, the same order initReq rebuilds.
        mWallpaperList.addAll(0, localList);

        List<WallpaperBean> localRecommendList = mListRecommendDaoImpl
                .getNetAppList(
                        MyApplication.getApplication().getApplicationContext());
        // Shows cached recommendations before any network reply arrives.
        resizeNetRecommendData(localRecommendList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.fragment_main, null);
        mRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.sw_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2);
        mRefreshLayout.setProgressViewOffset(false, 0,
                DensityUtil.dip2px(getActivity(), 24.0f));
        // Starts spinning because initReq below begins loading right away.
        mRefreshLayout.setRefreshing(true);
        int windowWidth = DensityUtil.getWindowWidth(getActivity());
        int size = getResources().getDimensionPixelSize(R.dimen.grid_image_spaceing);
        // Two columns share the width with three gaps (left, middle, right). For a 1080 px window
        // and 12 px spacing, w = (1080 - 36) / 2 = 522, and the height is (int)(522 * 1.4166666) =
        // 739.
        int w = (windowWidth - size * 3) / 2;
        layoutParams = new RelativeLayout.LayoutParams
                (w, (int) (w * 1.4166666f));

        mGridview = (GridView) root.findViewById(R.id.gv_gridview);
        mListAdapter = new WallpaperAdapter();
        mGridview.setAdapter(mListAdapter);
        // Binds the list built in onCreate so cached items appear at once.
        mListAdapter.bindData(mWallpaperList);
        mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ((WallpaperBean) mListAdapter.getItem(position)).setIsClick(1);
                // The item is already marked clicked above, even if this returns early. A click is
                // ignored when the cell's loading overlay is visible and the download service
                // holds at least one task.
                int size = DownLoadService.getTaskListData().size();
                if (view.findViewById(R.id.v_loading_bg).getVisibility() == View.VISIBLE && size > 0) {
                    return;
                }
                WallpaperBean wallpaper = (WallpaperBean) mListAdapter.getItem(position);
                // Server items are logged by id and asset items by asset file name.
                if (wallpaper.isDownload()) {
                    EventUtil.Home.Home_Wallpaper(getActivity(), wallpaper.getId());
                } else {
                    EventUtil.Home.Home_Wallpaper(getActivity(), wallpaper.getAssertFileName());
                }

                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                // Server items send their id as currentPosition. Asset items send the grid
                // position, which also counts any server and recommended items placed ahead of
                // them.
                if (wallpaper.isDownload())
                    intent.putExtra("currentPosition", wallpaper.getId());
                else
                    intent.putExtra("currentPosition", position);
                intent.putExtra("assertName", wallpaper.getAssertFileName());
                intent.putExtra("shortUrl", wallpaper.getShortUrl());
                intent.putExtra("isDownload", wallpaper.isDownload());
                intent.putExtra("wallpaper_Id", wallpaper.getId());
                intent.putExtra("source_type", wallpaper.getType());
                intent.putExtra("packageName", wallpaper.getPackageName());
                startActivity(intent);
            }
        });
        // First fetch; later fetches come from onRefresh and the retry path in mHandler.
        initReq();
        lockIcon = getResources().getDrawable(R.drawable.icon_locked);
        unLockIcon = getResources().getDrawable(R.drawable.icon_unlocked);

        //注册接收本地下载任务的广播
        registerTaskReceiver();
        iconImage = (ImageView) root.findViewById(R.id.nativeIconImage);
        mainImage = (ImageView) root.findViewById(R.id.nativeMainImage);
        nativeText = (TextView) root.findViewById(R.id.nativeText);
        nativeTitle = (TextView) root.findViewById(R.id.nativeTitle);
        nativeRelativeLayout = (RelativeLayout) root.findViewById(R.id.nativeAdLayout);
        ratingBar = (RatingBar) root.findViewById(R.id.ratingBarNative);
        ctaButton = (Button) root.findViewById(R.id.ctatButton);

        // The whole ad block stays hidden until onReceiveAd reports success.
        iconImage.setVisibility(View.GONE);
        mainImage.setVisibility(View.GONE);
        nativeText.setVisibility(View.GONE);
        ctaButton.setVisibility(View.GONE);
        nativeTitle.setVisibility(View.GONE);
        nativeRelativeLayout.setVisibility(View.GONE);
        ratingBar.setVisibility(View.GONE);
        NativeAd nativeAd = new NativeAd(com.nordetix.adnew.Constant.SMAATO_PUBLISHERID, com.nordetix.adnew.Constant.ADSPACEID);
        nativeAd.addAdListener(this);
        // The result arrives in onReceiveAd, which toggles the views looked up above.
        nativeAd.loadAd();
        return root;
    }

    @Override
    public void onRefresh() {
        // A pull reruns the full fetch and diff with the spinner showing.
        refreshStatus(true);
        initReq();
    }


    /**
     * Diffs the fetched recommended list against the cached one by id. A matching id with an equal
     * md5 keeps the cached row. A different md5 or an unknown id counts as a change and queues the
     * web item for download, and an md5 change also posts deletion of the old local dir. When
     * anything changed, the cache is rewritten with changed items first, then unchanged ones, so
     * cached items absent from the web list are dropped. Returns whether anything changed.
     */
    private boolean updateRecommendListChange(List<WallpaperBean> local, List<WallpaperBean> web) {
        List<WallpaperBean> noChangeValueList = new ArrayList<>();
        List<WallpaperBean> changeValueList = new ArrayList<>();
        boolean isChange = false;
        for (int i = 0; i < web.size(); i++) {
            WallpaperBean newApp = web.get(i);
            boolean isContain = false;
            for (int j = 0; j < local.size(); j++) {
                final WallpaperBean localApp = local.get(j);
                if (localApp.getId() == newApp.getId()) {
                    Log.e(TAG,"推广----壁纸ID一样");
                    if (!localApp.getMd5().equals(newApp.getMd5())) {
                        isContain = false;
                        final String delFile = localApp.getLocalDir();
                        Log.e(TAG, "推广----壁纸MD5值和本地存储的不一样");
                        // Deletion is posted to mHandler and runs on the main thread after this
                        // loop; if onDestroyView removes callbacks first, the deletion never runs.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FileUtil.deleteFile(delFile);
                            }
                        });
                    } else {
                        isContain = true;
                        noChangeValueList.add(localApp);
                    }
                }
            }

            if (!isContain) {
                isChange = true;
                Log.e(TAG, "推广----有新数据要更新...");
                backgroundDownloadList.add(newApp);
                changeValueList.add(newApp);
            }
        }

        if (isChange) {
            List<WallpaperBean> resultList = new ArrayList<>();
            resultList.addAll(noChangeValueList);
            if (changeValueList.size() > 0) {
                resultList.addAll(0, changeValueList);
            }
            mListRecommendDaoImpl.saveWallpaperList(resultList);
        }

        return isChange;
    }

    /**
     * Diffs fetched regular items against cached ones by id. Unknown ids are queued for download
     * and prepended to the cache. Ids whose md5 differs are queued, their old local dir is deleted
     * via mHandler, and their row is updated in place. Cached rows missing from the web list are
     * kept. Returns true if any item was new or changed, which tells initReq to query the DAO
     * again.
     */
    private boolean updateDataChange(List<WallpaperBean> local, List<WallpaperBean> web) {
        List<WallpaperBean> sampleValueChange = new ArrayList<>();
        List<WallpaperBean> newListValue = new ArrayList<>();
        boolean isChange = false;
        for (int i = 0; i < web.size(); i++) {
            WallpaperBean newApp = web.get(i);
            boolean isContain = false;
            for (int j = 0; j < local.size(); j++) {
                final WallpaperBean localApp = local.get(j);
                if (localApp.getId() == newApp.getId()) {
                    isContain = true;
                    Log.e(TAG,"壁纸ID一样");
                    if (!localApp.getMd5().equals(newApp.getMd5())) {
                        isChange = true;
                        final String delFile = localApp.getLocalDir();
                        Log.e(TAG, "壁纸MD5值和本地存储的不一样");
                        sampleValueChange.add(newApp);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                FileUtil.deleteFile(delFile);
                            }
                        });
                    }
                }
            }

            if (!isContain) {
                isChange = true;
                Log.e(TAG, "有新数据要更新...");
                backgroundDownloadList.add(newApp);
                newListValue.add(newApp);
            }
        }


        // Changed items are queued after all new ones, so the dialog lists new items first.
        for (final WallpaperBean wb : sampleValueChange) {
            backgroundDownloadList.add(wb);
            mWallpaperDaoImpl.updateWallpaperInfo(wb.getId(), wb.getLocalDir(), wb.getMd5(),
                    wb.getSize(),wb.getDownloadUrl(),wb.getPreviewUrl());
        }

        if (newListValue.size() > 0) {
            // Reads the DAO again so the md5 updates written above are included before the new
            // items are prepended.
            List<WallpaperBean> tmpWbList = mWallpaperDaoImpl
                    .getNetAppList(MyApplication.getApplication().getApplicationContext());
            List<WallpaperBean> resultList = new ArrayList<>();
            resultList.addAll(tmpWbList);
            resultList.addAll(0, newListValue);
            mWallpaperDaoImpl.saveWallpaperList(resultList);
        }

        return isChange;

    }

    /**
     * Posted through the layout's own queue, so calls from the pool thread and the main thread
     * both change the spinner on the UI thread.
     */
    private void refreshStatus(final boolean isOpen) {

        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(isOpen);
            }
        });

    }

    /**
     * Runs one fetch on ZipThreadPool. It first calls delWallpaperInfo(1) and then downloads the
     * JSON, sending LOAD_FAILED if the reply is null or empty. Otherwise it holds mListLock while
     * it rebuilds mWallpaperList from assets plus cached or fetched server items, diffs and
     * interleaves recommendations, and sends LOAD_SUCCESS only when the result is non-empty.
     */
    private void initReq() {
        ZipThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                mWallpaperDaoImpl.delWallpaperInfo(1);
                final String jsonStr = getWallpaperJson();
                Log.e(TAG, "jsonStr:" + jsonStr);
                synchronized (mListLock) {
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // Rebuilt from scratch so repeated refreshes do not duplicate entries.
                        mWallpaperList.clear();
                        mWallpaperList.addAll(mLocalList);
                        // Parsing also refills mWallpaperListRecommend with type 1 items, which
                        // updateRecommendListChange reads below.
                        List<WallpaperBean> netList = getWallpaperListFromJson(jsonStr);

                        // Read before the recommendation diff rewrites this DAO, so it is the old
                        // snapshot to compare against.
                        List<WallpaperBean> localRecommendList = mListRecommendDaoImpl
                                .getNetAppList(
                                        MyApplication.getApplication().getApplicationContext());

                        List<WallpaperBean> localList = mWallpaperDaoImpl
                                .getNetAppList(
                                        MyApplication.getApplication().getApplicationContext());
                        // An empty cache means a first run: every fetched item is queued and saved
                        // as is, with no diff.
                        if (localList != null && localList.size() == 0) {
                            if (netList != null && netList.size() > 0) {
                                Log.e(TAG,"第一次,存储网络数据");
                                for(WallpaperBean wb:netList){
                                    backgroundDownloadList.add(wb);
                                }
                                mWallpaperDaoImpl.saveWallpaperList(netList);
                            }
                            mWallpaperList.addAll(0, netList);
                        } else {
                            boolean isChange = updateDataChange(localList, netList);
                            if (isChange) {
                                Log.e(TAG,"数据有改变,准备重新查询数据库");
                                // Queries again instead of reusing localList, since
                                // updateDataChange edited rows and prepended new ones.
                                mWallpaperList.addAll(0, mWallpaperDaoImpl.getNetAppList(
                                        MyApplication.getApplication().getApplicationContext()));
                            } else {
                                Log.e(TAG,"数据没有改变,直接用查询完数据库的数据");
                                mWallpaperList.addAll(0, localList);
                            }
                        }

                        // Skipped when the reply held no type 1 items, leaving the cached
                        // recommendations as they were.
                        if (mWallpaperListRecommend != null && mWallpaperListRecommend.size() > 0) {
                            updateRecommendListChange(localRecommendList, mWallpaperListRecommend);
                        }

                        // Reads the DAO again so freshly saved recommendations are the ones
                        // interleaved.
                        resizeNetRecommendData(mListRecommendDaoImpl.getNetAppList(
                                MyApplication.getApplication().getApplicationContext()));

                        // When a reply parses to no items at all, neither message is sent.
                        if (mWallpaperList != null && mWallpaperList.size() > 0) {
                            mHandler.sendEmptyMessage(LOAD_SUCCESS);
                        }


                    } else {
                        mHandler.sendEmptyMessage(LOAD_FAILED);
                    }
                }
            }
        });

    }

    /**
     * Native ad views, found in onCreateView and shown or hidden together by onReceiveAd.
     */
    private ImageView iconImage;
    private ImageView mainImage;
    private TextView nativeText;
    private TextView nativeTitle;
    private RelativeLayout nativeRelativeLayout;
    private RatingBar ratingBar;
    private Button ctaButton;

    @Override
    public void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBannerInterface) throws AdReceiveFailed {

        // Any error code hides the whole block and shows the SDK's message as a toast; only
        // NO_ERROR makes it visible.
        if (receivedBannerInterface.getErrorCode() != ErrorCode.NO_ERROR) {
            Toast.makeText(getContext(), receivedBannerInterface.getErrorMessage(), Toast.LENGTH_LONG).show();
            iconImage.setVisibility(View.GONE);
            mainImage.setVisibility(View.GONE);
            nativeText.setVisibility(View.GONE);
            ctaButton.setVisibility(View.GONE);
            nativeTitle.setVisibility(View.GONE);
            nativeRelativeLayout.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
        } else {
            iconImage.setVisibility(View.VISIBLE);
            mainImage.setVisibility(View.VISIBLE);
            nativeText.setVisibility(View.VISIBLE);
            ctaButton.setVisibility(View.VISIBLE);
            nativeTitle.setVisibility(View.VISIBLE);
            nativeRelativeLayout.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps its own copy of the list, so changes to mWallpaperList appear only after bindData.
     */
    class WallpaperAdapter extends BaseAdapter {
        private List<WallpaperBean> tmpList = new ArrayList<>();

        public void bindData(List<WallpaperBean> wbList) {
            // Copies instead of keeping the reference, so a pool thread rebuilding mWallpaperList
            // does not change what the grid is drawing.
            tmpList.clear();
            tmpList.addAll(wbList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tmpList.size();
        }

        @Override
        public Object getItem(int position) {
            return tmpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.grid_item, null);
            }
            RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.iv_imageview_root);
            // Every cell gets the same params object, and with it the size computed in
            // onCreateView.
            root.setLayoutParams(layoutParams);

            ProgressBar pbDownload = (ProgressBar) convertView
                    .findViewById(R.id.pb_loading);
            View downloadFrame = convertView.findViewById(R.id.v_loading_bg);
            // Reset first because recycled views still carry the previous item's state.
            pbDownload.setVisibility(View.INVISIBLE);
            downloadFrame.setVisibility(View.INVISIBLE);
            //设置壁纸的锁
            ImageView lock_view = (ImageView) convertView.findViewById(R.id.iv_lock_view);

            SimpleDraweeView imageview = (SimpleDraweeView) convertView
                    .findViewById(R.id.iv_imageview);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            WallpaperBean wb = (WallpaperBean) getItem(position);
            LableViewLayout lableViewLayout = (LableViewLayout) convertView.findViewById(R.id.item_lableview);
            boolean isUnlocked = false;
            if (wb.isDownload()) {
                // The lock and download key is the last path segment of the download URL without
                // its extension; for example "files/abc.zip" gives "abc".
                String url = wb.getDownloadUrl();
                String lockName = url.substring(url.lastIndexOf("/") + 1);
                lockName = lockName.substring(0, lockName.lastIndexOf("."));

                isUnlocked = LockManager.getLockState(getContext(), lockName);
                imageview.setImageURI(Uri.parse(wb.getPreviewUrl()));
                // The label is hidden only once the item was clicked and a saved download state
                // exists for its key.
                if (wb.getIsClick() != 0 && SharePrefUtil.getDownloadState(
                        getActivity(), lockName)) {
                    lableViewLayout.setVisibility(View.INVISIBLE);
                } else {
                    lableViewLayout.setVisibility(View.VISIBLE);
                }
                // The progress overlay appears only while the stored new-data flag is set, and
                // only for an item with a matching, non-failed task in the download service.
                if (SharePrefUtil.isNewDataReq(getActivity())) {
                    pbDownload.setVisibility(View.VISIBLE);
                    downloadFrame.setVisibility(View.VISIBLE);
                    boolean hasTask = false;
                    boolean hasError = false;
                    int id = wb.getId();
                    for (TaskInfo info : DownLoadService.getTaskListData()) {
                        // Task ids are parsed as integers to compare with the wallpaper id.
                        if (id == Integer.parseInt(info.getTaskID())) {
                            pbDownload.setProgress(info.getProgress());
                            hasTask = true;
                            hasError = info.isError();
                            break;
                        }
                    }
                    if (!hasTask || hasError) {
                        pbDownload.setVisibility(View.INVISIBLE);
                        downloadFrame.setVisibility(View.INVISIBLE);
                    }

                }

                // Type 1 forces the label visible and sets HOT; other types keep the visibility
                // chosen above and show NEW.
                if (wb.getType() == 1) {
                    lableViewLayout.setVisibility(View.VISIBLE);
                    lableViewLayout.setLabelBackgroundColor(getResources().getColor(R.color.lable_3d_bg_color));
                    lableViewLayout.setLabelText("HOT");
                } else {
                    lableViewLayout.setLabelBackgroundColor(getResources().getColor(R.color.lable_2d_bg_color));
                    lableViewLayout.setLabelText("NEW");
                }

            } else {
                Uri uri = Uri.parse(
                        "res://" + getActivity().getPackageName() + "/" + wb.getPreviewUrl());
                imageview.setImageURI(uri);
                lableViewLayout.setVisibility(View.INVISIBLE);
                isUnlocked = LockManager.getLockState(getContext(), wb.getAssertFileName());
            }

            // The lock icon appears only on clicked items whose label is hidden, and reflects the
            // LockManager state.
            if (wb.getIsClick() == 1) {

                if (lableViewLayout.getVisibility() == View.INVISIBLE) {
                    if (isUnlocked) {
                        lock_view.setImageDrawable(unLockIcon);
                    } else {
                        lock_view.setImageDrawable(lockIcon);
                    }
                } else {
                    lock_view.setImageDrawable(null);
                }
            } else {
                lock_view.setImageDrawable(null);
            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws so lock and download changes made in other screens show on return.
        mListAdapter.notifyDataSetChanged();
    }

    private List<WallpaperBean> getAssertsWallpaperList() {
        List<WallpaperBean> wList = new ArrayList<>();
        WallpaperInfoManager localWallpaperManager = WallpaperInfoManager.getInstance();
        ArrayList<WallpaperInfoManager.WallpaperDetail> wpList = localWallpaperManager.getWpList();
        int wallpaperNum = wpList.size();
        for (int i = 0; i < wallpaperNum; i++) {
            WallpaperBean wb = new WallpaperBean();
            wb.setShortUrl(wpList.get(i).getWpShareUri());
            wb.setDownload(false);
            wb.setAssertFileName(wpList.get(i).getWpName());
            wb.setPreviewUrl(wpList.get(i).getWpPreviewPhotoID() + "");
            wb.setIsClick(1);
            wb.setType(0);
            wList.add(wb);
        }
        return wList;
    }

    /**
     * Posts appId and country as JSON and returns the whole response body as text, or null after
     * any IOException; connect and read each time out after 5 seconds. It does network I/O, so
     * Android throws NetworkOnMainThreadException if it runs on the main thread, which is why
     * initReq calls it from the pool.
     */
    private String getWallpaperJson() {
        String jsonString = null;
        JSONObject json = new JSONObject();
        // A failed put is only logged, so the request body may lack that field.
        try {
            json.put("appId", MetaHelper.getRCAppId(getActivity()));
            json.put("country", MetaHelper.getCountry());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Log.e(TAG, json.toString());

        URL url;
        OutputStream output = null;
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            url = new URL("https://wallpapers.example/StickerWeb/wallpaper/getWallPapers.do");
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.addRequestProperty("Content-Type", "application/json;charset=UTF-8");
            byte[] bodyBytes = json.toString().getBytes("UTF-8");
            output = conn.getOutputStream();
            output.write(bodyBytes);

            is = conn.getInputStream();
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            StringBuilder builder = new StringBuilder();
            char[] readChars = new char[1024];
            int result = 0;
            // Reads 1024-char chunks until the end of the stream.
            while ((result = reader.read(readChars, 0, readChars.length)) != -1) {
                builder.append(new String(readChars, 0, result));
            }

            jsonString = builder.toString();
            reader.close();
            return jsonString;
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close runs in its own try and ignores errors, so one failure does not skip the
            // disconnect below.
            try {
                output.close();
            } catch (Exception e) {
            }
            try {
                is.close();
            } catch (Exception e) {
            }
            if (conn != null)
                conn.disconnect();
        }

        return jsonString;

    }

    /**
     * Parses items only when stat equals 10000; any other stat yields an empty list. Type 1 items
     * go to mWallpaperListRecommend and the rest are returned, all marked downloadable. A missing
     * key throws JSONException, which ends parsing but keeps the items already added.
     */
    public List<WallpaperBean> getWallpaperListFromJson(String jsonStr) {
        List<WallpaperBean> wallpaperList = new ArrayList<WallpaperBean>();
        // Cleared before parsing, so a reply that fails to parse leaves no recommendations.
        mWallpaperListRecommend.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int stat = jsonObject.getInt("stat");
            if (stat == 10000) {
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String previewUrl = object.getString("previewUrl");
                    String zipUrl = object.getString("zipUrl");
                    String shortUrl = object.getString("shortUrl");
                    int id = object.getInt("id");
                    int size = object.getInt("size");
                    String md5 = object.getString("md5");
                    int type = object.getInt("type");
                    String packageName = object.getString("packageName");

                    WallpaperBean wallpaper = new WallpaperBean();
                    wallpaper.setId(id);
                    wallpaper.setMd5(md5);
                    wallpaper.setDownloadUrl(zipUrl);
                    wallpaper.setPreviewUrl(previewUrl);
                    wallpaper.setShortUrl(shortUrl);
                    wallpaper.setSize(size);
                    wallpaper.setDownload(true);
                    wallpaper.setType(type);
                    wallpaper.setPackageName(packageName);
                    if (type == 1) {
                        mWallpaperListRecommend.add(wallpaper);
                    } else {
                        wallpaperList.add(wallpaper);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wallpaperList;
    }

    /**
     * Host callback that receives the items queued for background download after a successful
     * fetch.
     */
    public interface ShowDialogListener {
        public void showDialog(List<WallpaperBean> wallpapers);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending load messages and any file deletions still queued by the diff methods.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        synchronized (mListLock) {
            // Cleared under the lock because a running initReq may still be using it.
            mWallpaperListRecommend.clear();
        }
        // Pairs with the registration in onCreateView, which runs again if the view is recreated.
        unRegisterTaskReceiver();
    }

    /**
     * 注册接收下载任务的广播
     */
    private void registerTaskReceiver() {
        mTaskReceiver = new DownloadTaskReceiver();
        // Listens for two actions: the package name plus "_downloadTask" for task progress, and
        // "download_task_list_cancle" for cancellation.
        IntentFilter filter = new IntentFilter(getActivity().getPackageName() + "_downloadTask");
        filter.addAction("download_task_list_cancle");
        getActivity().registerReceiver(mTaskReceiver, filter);
    }

    /**
     * 反注册接收下载任务的广播
     */
    private void unRegisterTaskReceiver() {
        // Does nothing when registration never ran and mTaskReceiver is still null.
        if (null != mTaskReceiver) {
            getActivity().unregisterReceiver(mTaskReceiver);
        }
    }

    /**
     * Maps the "cmd" extra to adapter refreshes. start invalidates the grid, update, succ and
     * error redraw it, and the cancel command empties the download queue.
     */
    class DownloadTaskReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String cmd = intent.getStringExtra("cmd");
                if (cmd.equals("start")) {
                    mListAdapter.notifyDataSetInvalidated();
                } else if (cmd.equals("update")) {
                    mListAdapter.notifyDataSetChanged();
                } else if (cmd.equals("succ")) {
                    mListAdapter.notifyDataSetChanged();
                } else if (cmd.equals("error")) {
                    mListAdapter.notifyDataSetChanged();
                } else if (cmd.equals("download_task_list_cancle")) {
                    // Locked because a pool-thread fetch may be adding to the queue at the same
                    // time.
                    synchronized (mListLock) {
                        if(backgroundDownloadList!=null) {
                            backgroundDownloadList.clear();
                        }
                    }
                }
            }
        }

    }

}
