/*
 * Application subclass that sets up process-wide services once per process start. Multidex loading
 * happens in attachBaseContext; onCreate then stores a static self-reference and initializes the
 * LitePal database, networking, idiom data and analytics, in that order.
 */
package torrifen.com.yyds;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.g;
import com.quexin.pickmedialib.s;
import com.umeng.commonsdk.UMConfigure;

import torrifen.com.yyds.util.IdiomRepository;
import torrifen.com.yyds.util.NetworkInitializer;
import torrifen.com.yyds.ad.AdConfig;

import java.io.File;

import org.litepal.LitePal;

public class App  extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs before onCreate, so classes in secondary dex files can be loaded by every
        // initializer that follows.
        MultiDex.install(this);
    }

    public String getDownloadPath() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result is the public Downloads directory plus the app name, e.g. "<Downloads>/<app
        // name>". MediaDownloader stores its files here.
        String path = file.getAbsolutePath()+"/"+ getText(R.string.app_name);
        System.out.println(s.b(path));
        return path;
    }

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned before the initializers below because getInstance() returns null until
        // this line, and later code such as MediaDownloader reaches the context through it.
        instance = this;
        LitePal.initialize(this);
        g.d(this);
        NetworkInitializer.init(this);
        new IdiomRepository().init(instance);
        UMConfigure.preInit(this, AdConfig.mediaKey,getString(R.string.app_name));
    }

}
