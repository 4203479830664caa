package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.vigor.android.R;

/**
 * View binding of layout activity_main (MainActivity): the drawer, the app bar with the main
 * toolbar, and the drawer panel.
 */
public final class ActivityMainBinding {
  @NonNull
  public final DrawerLayout root;

  /** The same view as root; the main-menu listeners open and close it. */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MainToolbarBinding toolbar;

  @NonNull
  public final LinearLayout drawerPanel;

  private ActivityMainBinding(@NonNull DrawerLayout root, @NonNull AppBarLayout appBar,
      @NonNull MainToolbarBinding toolbar, @NonNull LinearLayout drawerPanel) {
    this.root = root;
    this.drawerLayout = root;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.drawerPanel = drawerPanel;
  }

  /** Inflates activity_main and binds it. */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding((DrawerLayout) root,
        (AppBarLayout) root.findViewById(R.id.app_bar),
        MainToolbarBinding.bind(root.findViewById(R.id.toolbar)),
        (LinearLayout) root.findViewById(R.id.drawer_panel));
  }
}
