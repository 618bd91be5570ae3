/*
 * Runs the app's main screen: a toolbar with settings and search entry points, a tabbed fragment
 * as the body, and a left navigation drawer holding a category list and a second list that acts as
 * a submenu. Clicking a drawer row either starts a news list for a fixed category ID or fills the
 * submenu with labels and shows it. Clicking a submenu row then starts a news or city screen. The
 * two click handlers share state through the submenu list's adapter: the submenu handler reads
 * back whichever labels the drawer handler loaded last, so a submenu click always follows a drawer
 * click that showed the submenu.
 */
package com.velrito.dailypost;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.velrito.dailypost.Adapters.DrawerAdapter;
import com.velrito.dailypost.Adapters.SubmenuAdapter;
import com.velrito.dailypost.fragments.TabFragment;

import java.util.ArrayList;

/**
 * The activity is registered as the item listener only on the drawer list. The submenu list gets
 * its own anonymous listener, so onItemClick below handles drawer rows alone.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    DrawerLayout mDrawerLayout;
    ListView drawer_list, mSubmenu;
    NavigationView mNavigationView;
    ActionBarDrawerToggle mDrawerToggle;
    ImageView settings_icon;
    /**
     * submenu_lay is shown by drawer rows that have a submenu and hidden by every other drawer
     * row.
     */
    RelativeLayout search_bar, submenu_lay;
    /**
     * Replaced with a fresh list on each drawer click that opens a submenu. The order of its
     * entries fixes the positions the submenu handler switches on.
     */
    ArrayList<String> submenu_data;

    /**
     * onItemClick tests row positions that assume this order. For example, position 4 opens the
     * district submenu and position 9 the diaries submenu, so reordering these labels changes what
     * each row does.
     */
    String[] Drawer_items = {"Home",
            "Breaking News", "Top News", "Punjab",
            "Districts", "Nation", "Entertainment",
            "Health & Fitness", "Sports", "Diaries"};
    /**
     * Holds ten icons, one per label in Drawer_items, handed to DrawerAdapter together with them.
     * The trailing comma is legal Java and adds no element.
     */
    int[] Drawer_image = {R.mipmap.home, R.mipmap.news, R.mipmap.region, R.mipmap.business, R.mipmap.sports, R.mipmap.real_estate, R.mipmap.entertainment, R.mipmap.opinion, R.mipmap.epaper, R.mipmap.epaper,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settings_icon= (ImageView) findViewById(R.id.settings_icon);
        search_bar= (RelativeLayout) findViewById(R.id.search_bar);

        // Opens the Settings screen. Nothing is passed with the intent.
        settings_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(MainActivity.this,Settings.class);
                startActivity(i);
            }
        });
        // Opens SearchActivity with no query attached; the search itself is typed on that screen.
        search_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(MainActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // With the title cleared, the toolbar shows no text beside the navigation button.
        getSupportActionBar().setTitle(null);
        // Enables the toolbar's home button and replaces its arrow with a menu icon.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_action_menu);

        drawer_list = (ListView) findViewById(R.id.drawer_item);
        mSubmenu = (ListView) findViewById(R.id.subMenu);
        submenu_lay = (RelativeLayout) findViewById(R.id.submenu_lay);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mNavigationView = (NavigationView) findViewById(R.id.shitstuff);
        // The adapter pairs each label with the icon at the same index.
        drawer_list.setAdapter(new DrawerAdapter(this, Drawer_items, Drawer_image));
        drawer_list.setOnItemClickListener(this);

        // Items in this list change with the drawer row clicked last, so this handler works out
        // the target from both the position and the row's text.
        mSubmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same position means different things depending on which list the drawer
                // loaded, so positions 0 to 3 also compare the row's text. For example, with the
                // entertainment list loaded, position 1 is "Pollywood" and starts CommonNewsList
                // with catID "13388". With the district list loaded, position 1 is "Bathinda" and
                // opens CityActivity instead.
                switch (position){
                    case 0:
                        // CommonNewsList receives only a catID, while CityActivity also receives a
                        // cattext display label.
                        if (mSubmenu.getItemAtPosition(position).equals("Punjab Diary")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "13394");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Hollywood")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "32");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Cricket")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "57");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Amritsar")) {
                            Intent i = new Intent(MainActivity.this, CityActivity.class);
                            i.putExtra("catID", "1097");
                            i.putExtra("cattext", "Amritsar");
                            startActivity(i);
                        }
                        // A position 0 row whose text matches none of the four labels starts
                        // nothing.
                        break;
                    case 1 :
                        if (mSubmenu.getItemAtPosition(position).equals("Haryana Diary")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "13395");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Pollywood")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "13388");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("FootBall")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "57");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Bathinda")) {
                            Intent i = new Intent(MainActivity.this, CityActivity.class);
                            i.putExtra("catID", "1754");
                            i.putExtra("cattext", "Bhatinda");
                            startActivity(i);
                        }
                        break;
                    case 2:
                        if (mSubmenu.getItemAtPosition(position).equals("Himachal Diary")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "13396");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Bollywood")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "31");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Hockey")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "57");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Faridkot")) {
                            Intent i = new Intent(MainActivity.this, CityActivity.class);
                            i.putExtra("catID", "1551");
                            i.putExtra("cattext", "Faridkot");
                            startActivity(i);
                        }
                        break;
                    case 3:
                        if (mSubmenu.getItemAtPosition(position).equals("Fatehgarh Sahib")) {
                            Intent i = new Intent(MainActivity.this, CityActivity.class);
                            i.putExtra("catID", "12810");
                            i.putExtra("cattext", "Fatehfarh Saheb");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Other")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "57");
                            startActivity(i);
                        }else if (mSubmenu.getItemAtPosition(position).equals("Cricket")) {
                            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
                            i.putExtra("catID", "57");
                            startActivity(i);
                        }
                        break;
                    // Positions 4 and up exist only in the 21-entry district list, so these cases
                    // skip the text check and map each position straight to a city. Position 4 is
                    // "Fazika", the fifth label added in onItemClick, and position 20 is "Tarn
                    // Taran", the last.
                    case 4: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "5350");
                        i.putExtra("cattext", "Fazika");
                        startActivity(i);
                        break;
                    }
                    case 5: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "17239");
                        i.putExtra("cattext", "Firozpur");
                        startActivity(i);
                        break;
                    }
                    case 6: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "3762");
                        i.putExtra("cattext", "Gurdaspur");
                        startActivity(i);
                        break;
                    }
                    case 7: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "3767");
                        i.putExtra("cattext", "Hoshiarpur");
                        startActivity(i);
                        break;
                    }
                    case 8: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "792");
                        i.putExtra("cattext", "Jalandhar");
                        startActivity(i);
                        break;
                    }
                    case 9: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "727");
                        i.putExtra("cattext", "Kapurthala");
                        startActivity(i);
                        break;
                    }
                    case 10: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "133");
                        i.putExtra("cattext", "Ludhiana");
                        startActivity(i);
                        break;
                    }
                    case 11: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "8027");
                        i.putExtra("cattext", "Mansa");
                        startActivity(i);
                        break;
                    }
                    case 12: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "4489");
                        i.putExtra("cattext", "Maga");
                        startActivity(i);
                        break;
                    }
                    case 13: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "206");
                        i.putExtra("cattext", "Pathankot");
                        startActivity(i);
                        break;
                    }
                    case 14: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "4886");
                        i.putExtra("cattext", "Patiala");
                        startActivity(i);
                        break;
                    }
                    case 15: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "12244");
                        i.putExtra("cattext", "Rupnagar");
                        startActivity(i);
                        break;
                    }
                    case 16: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "17251");
                        i.putExtra("cattext", "S.A.S.Nagar");
                        startActivity(i);
                        break;
                    }
                    case 17: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "6606");
                        i.putExtra("cattext", "Sangrur");
                        startActivity(i);
                        break;
                    }
                    case 18: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "17253");
                        i.putExtra("cattext", "S.B.S.Nagar");
                        startActivity(i);
                        break;
                    }
                    case 19: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "17248");
                        i.putExtra("cattext", "S.M.Sahib");
                        startActivity(i);
                        break;
                    }
                    case 20: {
                        Intent i = new Intent(MainActivity.this, CityActivity.class);
                        i.putExtra("catID", "16872");
                        i.putExtra("cattext", "Tarn Taran");
                        startActivity(i);
                        break;
                    }
                    // A position above 20 starts nothing.
                    default:
                        break;
                }
            }
        });

        // Places TabFragment in the content container. replace removes any fragment the container
        // already held, and commit schedules the transaction instead of running it at once.
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.containerView, new TabFragment()).commit();

        // Selecting any NavigationView menu item only closes the drawer. Returning false tells the
        // view not to mark the item as selected.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                mDrawerLayout.closeDrawers();

                return false;
            }
        });
        // Links the toolbar's navigation button to the drawer. The same string serves as both the
        // open and the close accessibility description.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // As the drawer's listener, the toggle updates its icon while the drawer slides. syncState
        // then sets the icon to match the drawer's current open or closed state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }


    /**
     * Drawer rows fall into two groups. Rows 4, 6, 8 and 9 show submenu_lay, load fresh labels
     * into it and leave the drawer open so an entry can be picked. All other rows hide the
     * submenu, close the drawer and, except Home at 0, start CommonNewsList with a fixed catID.
     * Positions above 9 do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Home only hides the submenu and closes the drawer, leaving the tabbed fragment from
        // onCreate as the main content.
        if (position == 0) {
            if (submenu_lay.getVisibility() == View.VISIBLE) {
                submenu_lay.setVisibility(View.GONE);
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        } else if (position == 1) {
            if (submenu_lay.getVisibility() == View.VISIBLE) {
                submenu_lay.setVisibility(View.GONE);
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
            // The drawer starts closing before the next screen starts, so it is not left open when
            // the user comes back.
            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
            i.putExtra("catID", "125");
            startActivity(i);

        } else if (position == 2) {
            if (submenu_lay.getVisibility() == View.VISIBLE) {
                submenu_lay.setVisibility(View.GONE);
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
            i.putExtra("catID", "62");
            startActivity(i);

        } else if (position == 3) {
            if (submenu_lay.getVisibility() == View.VISIBLE) {
                submenu_lay.setVisibility(View.GONE);
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
            i.putExtra("catID", "34");
            startActivity(i);
        } else if (position == 4) {
            // The drawer stays open so the submenu can be used. The order of these adds fixes the
            // submenu positions. For example, Ludhiana is the eleventh label, so it is position 10
            // and maps to catID "133".
            submenu_lay.setVisibility(View.VISIBLE);
            // A new list and adapter are built on every click, so the submenu shows only the
            // labels of the drawer row clicked last.
            submenu_data = new ArrayList<>();
            submenu_data.add("Amritsar");
            submenu_data.add("Bathinda");
            submenu_data.add("Faridkot");
            submenu_data.add("Fatehgarh Sahib");
            submenu_data.add("Fazika");
            submenu_data.add("Firozpur");
            submenu_data.add("Gurdaspur");
            submenu_data.add("Hoshiarpur");
            submenu_data.add("Jalandhar");
            submenu_data.add("Kapurthala");
            submenu_data.add("Ludhiana");
            submenu_data.add("Mansa");
            submenu_data.add("Maga");
            submenu_data.add("Pathankot");
            submenu_data.add("Patiala");
            submenu_data.add("Rupnagar");
            submenu_data.add("S.A.S.Nagar");
            submenu_data.add("Sangrur");
            submenu_data.add("S.B.S.Nagar");
            submenu_data.add("S.M.Sahib");
            submenu_data.add("Tarn Taran");
            mSubmenu.setAdapter(new SubmenuAdapter(this, submenu_data));

        } else if (position == 5) {
            if (submenu_lay.getVisibility() == View.VISIBLE) {
                submenu_lay.setVisibility(View.GONE);
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
            i.putExtra("catID", "94");
            startActivity(i);
        } else if (position == 6) {
            // With three labels, only positions 0 to 2 of the submenu handler apply, and there
            // each label is matched by its text.
            submenu_lay.setVisibility(View.VISIBLE);
            submenu_data = new ArrayList<>();
            submenu_data.add("Hollywood");
            submenu_data.add("Pollywood");
            submenu_data.add("Bollywood");
            mSubmenu.setAdapter(new SubmenuAdapter(this, submenu_data));
        } else if (position == 7) {
            if (submenu_lay.getVisibility() == View.VISIBLE) {
                submenu_lay.setVisibility(View.GONE);
            }
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            }
            Intent i = new Intent(MainActivity.this, CommonNewsList.class);
            i.putExtra("catID", "56");
            startActivity(i);

        } else if (position == 8) {
            // Cricket, FootBall, Hockey and Other take positions 0 to 3, and the submenu handler
            // sends all four to catID "57".
            submenu_lay.setVisibility(View.VISIBLE);
            submenu_data = new ArrayList<>();
            submenu_data.add("Cricket");
            submenu_data.add("FootBall");
            submenu_data.add("Hockey");
            submenu_data.add("Other");
            mSubmenu.setAdapter(new SubmenuAdapter(this, submenu_data));
        } else if (position == 9) {
            // In the submenu handler these labels take positions 0 to 2 and map to catIDs "13394",
            // "13395" and "13396".
            submenu_lay.setVisibility(View.VISIBLE);
            submenu_data = new ArrayList<>();
            submenu_data.add("Punjab Diary");
            submenu_data.add("Haryana Diary");
            submenu_data.add("Himachal Diary");
            mSubmenu.setAdapter(new SubmenuAdapter(this, submenu_data));
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only once the drawer is already
        // shut. The submenu's visibility is not changed here.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }
}
