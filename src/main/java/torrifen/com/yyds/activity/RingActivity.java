/*
 * Lists ringtones read from assets/rings.json and downloads the one tapped. initView builds the
 * list adapter from loadRings, whose Ring items pair a title with a file name; a row tap passes
 * its Ring to download, which joins the base address and the file name and hands them to
 * MediaDownloader, showing the saved path on success.
 */
package torrifen.com.yyds.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import torrifen.com.yyds.R;
import torrifen.com.yyds.ad.AdActivity;
import torrifen.com.yyds.util.DownloadListener;
import torrifen.com.yyds.util.MediaDownloader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 铃声: the rings listed in assets/rings.json; a tap saves one to the download folder.
 */
public class RingActivity extends AdActivity {
    /**
     * Base download address; null means the ring_base_url string. A ring's address is this
     * followed by its file name.
     */
    public static String baseUrl;

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv_ring)
    RecyclerView rvRing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ring;
    }

    @Override
    protected void initView() {
        topBar.setTitle("铃声");
        topBar.addLeftBackImageButton().setOnClickListener((view) -> finish());
        // convert runs for each bound row and only sets the ring title.
        BaseQuickAdapter<Ring, BaseViewHolder> adapter = new BaseQuickAdapter<Ring, BaseViewHolder>(R.layout.item_ring, loadRings()) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, Ring item) {
                holder.setText(R.id.tv_ring_title, item.title);
            }
        };
        // position indexes the adapter's data, so getItem returns the Ring that the tapped row
        // shows.
        adapter.setOnItemClickListener((a, view, position) -> download(adapter.getItem(position)));
        rvRing.setLayoutManager(new LinearLayoutManager(mContext));
        rvRing.setAdapter(adapter);
    }

    private List<Ring> loadRings() {
        List<Ring> rings = new ArrayList<>();
        // try-with-resources closes the asset stream even when reading or parsing fails.
        try (InputStream in = getAssets().open("rings.json")) {
            // The \A delimiter matches only the start of input, so next() returns the whole file
            // as a single token.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each array element must be an object with string fields title and file;
                // getString throws on a missing key and ends the loop.
                rings.add(new Ring(object.getString("title"), object.getString("file")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rings;
    }

    /**
     * On failure MediaDownloader shows its own toast.
     */
    private void download(Ring ring) {
        // No separator is inserted, so the base has to end with a slash unless file names begin
        // with one.
        String base = baseUrl != null ? baseUrl : getString(R.string.ring_base_url);
        MediaDownloader.companion.startDownload(this, base + ring.file, ring.title, new DownloadListener() {
            @Override
            public void onSuccess(String filePath) {
                // The file path comes from MediaDownloader and is shown through the base class's
                // success tip anchored on the top bar.
                showSuccessTip(topBar, "已保存到" + filePath);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Row model of the list; file is only the name appended to the base address, not a full
     * address.
     */
    static class Ring {
        final String title;
        final String file;

        Ring(String title, String file) {
            this.title = title;
            this.file = file;
        }
    }
}
