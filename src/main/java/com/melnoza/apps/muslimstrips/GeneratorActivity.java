/*
 * Runs a screen for composing a scene picture: it fetches a scene by id, fills the hommes and
 * femmes pickers and an expression grid, and lets the user place bulles, emoticons and one text
 * box on the preview. callSceneApi leads to fillSceneData, which picks default persons, calls
 * callExpressionsApi (which ends in fillExpressionsView) and, when editing, recreateScene. Each
 * placed item gets an Objet in objets, and its views get tags that end in the countObjets value at
 * creation, which generateObjets uses to read positions back. Tapping OK hides the controls,
 * captures the preview as a PNG and opens ResultScreenActivity with the scene's JSON.
 */
package com.melnoza.apps.muslimstrips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnoza.apps.muslimstrips.adapter.EmoticonPagerAdapter;
import com.melnoza.apps.muslimstrips.adapter.ExpressionAdapter;
import com.melnoza.apps.muslimstrips.adapter.PersonAdapter;
import com.melnoza.apps.muslimstrips.model.Expression;
import com.melnoza.apps.muslimstrips.model.Objet;
import com.melnoza.apps.muslimstrips.model.Person;
import com.melnoza.apps.muslimstrips.model.Scene;
import com.melnoza.apps.muslimstrips.network.ApiCall;
import com.melnoza.apps.muslimstrips.network.GsonHelper;
import com.melnoza.apps.muslimstrips.ui.CustomEditText;
import com.melnoza.apps.muslimstrips.ui.CustomTextView;
import com.melnoza.apps.muslimstrips.ui.EditTextLinesLimiter;
import com.melnoza.apps.muslimstrips.ui.MultiTouchListener;
import com.melnoza.apps.muslimstrips.ui.RectEditText;
import com.melnoza.apps.muslimstrips.ui.RoundedImageView;
import com.melnoza.apps.muslimstrips.util.MyContextWrapper;
import com.melnoza.apps.muslimstrips.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clicks are routed by view id through the public onClick below, and nearly every handler here
 * first checks isGenerating, so nothing can be edited while a capture is pending.
 */
public class GeneratorActivity extends AppCompatActivity {

    CustomTextView okBtn;
    CustomTextView creatorName;
    ImageView personCat;
    ImageView expressionCat;
    ImageView messageCat;
    ImageView emoticonsCat;
    CustomTextView hommeTab;
    CustomTextView femmeTab;
    CustomTextView hommeEmptyView;
    CustomTextView femmeEmptyView;

    RecyclerView hommeRecyclerView;
    RecyclerView femmeRecyclerView;

    PersonAdapter hommeAdapter;
    PersonAdapter femmeAdapter;

    /**
     * Filled once in fillSceneData from the scene response. The adapters are built from these
     * lists, and code here sets the selected flags on their items before calling
     * notifyDataSetChanged.
     */
    ArrayList<Person> hommes;
    ArrayList<Person> femmes;
    /**
     * Holds one entry per item placed on the preview, in creation order. Close buttons remove
     * entries, and saveScene serializes the list after generateObjets refreshes each entry from
     * its views.
     */
    ArrayList<Objet> objets;

    RelativeLayout hommeLayout;
    RelativeLayout femmeLayout;

    RelativeLayout previewContainer;

    ImageView decorImage1;
    ImageView decorImage2;
    ImageView decorImage3;

    RelativeLayout previewLayout;

    ImageView expressionImage1;
    ImageView expressionImage2;
    ImageView expressionImage3;

    ImageView expression2Image1;
    ImageView expression2Image2;
    ImageView expression2Image3;

    ImageView person1Btn;
    ImageView person2Btn;

    RecyclerView expressionRecyclerView;
    CustomTextView expressionEmptyView;
    ExpressionAdapter expressionAdapter;

    RoundedImageView textBoxImage;
    RoundedImageView bulleAddImage;
    RoundedImageView bulleVideAddImage;
    RoundedImageView bulle2AddImage;

    RelativeLayout mainLayout;

    /**
     * The persons chosen for slot 1 and slot 2. Slot 2 is filled only when the scene has two
     * persons.
     */
    Person selectedPerson1;
    Person selectedPerson2;

    /**
     * The faces chosen for each slot. saveScene writes slot 1's face through setExpression and
     * slot 2's through setExpression2 before serializing.
     */
    Expression selectedExpression1;
    Expression selectedExpression2;

    ArrayList<Expression> expressions;

    ProgressDialog progress;
    ImageView textBoxBtn;
    LinearLayout textBoxLayout;
    RectEditText textBox;
    ImageView resultImage;
    View freezeView;

    /**
     * Started by showLoadingButton and stopped early by resetLoadingButton.
     */
    CountDownTimer countDownTimer;

    /**
     * isKeyboardOpen mirrors the KeyboardVisibilityEvent callback. isGenerating is true from the
     * OK tap until generateFinalImage ends or fails. isTextBoxVisible tracks the single text box
     * that showTextBox toggles.
     */
    boolean isKeyboardOpen;
    boolean isEdit;
    boolean isGenerating;
    boolean isTextBoxVisible;
    boolean isCloseLayoutVisible;

    /**
     * Null until callSceneApi gets a successful body. fillSceneData does nothing while it is null,
     * and saveScene reads its id.
     */
    Scene scene;

    int sceneId;
    /**
     * The bulle or text box last opened for typing by a quick tap. Each place that ends editing
     * clears its focus and makes it unfocusable again, so the next touch drags the item instead of
     * typing.
     */
    EditText edittextFocus;

    /**
     * One icon per tab, by tab position. onCreate reads tabIcons[i] for every tab the pager
     * adapter creates, so the adapter may offer at most 11 tabs.
     */
    int tabIcons[] = {R.drawable.search_emo, R.drawable.emo_smile, R.drawable.animal, R.drawable.cup, R.drawable.gift, R.drawable.special,
            R.drawable.box, R.drawable.emo_bulle, R.drawable.world, R.drawable.nature, R.drawable.menu};

    /**
     * Index i is the direction code kept on a bulle's Objet, from 0 (top left) to 7 (right
     * center). preview_bulle, preview_bulle2 and the cases of setPaddingToBulle use the same
     * order.
     */
    int arrowsId[] = {R.id.arrow_top_left, R.id.arrow_top_center, R.id.arrow_top_right, R.id.arrow_left_center, R.id.arrow_bottom_left,
            R.id.arrow_bottom_center, R.id.arrow_bottom_right, R.id.arrow_right_center};

    /**
     * Background for a type 0 bulle, by direction code. preview_bulle2 below does the same for
     * type 1.
     */
    int preview_bulle[] = {R.drawable.bulle_top_left, R.drawable.bulle_top_center, R.drawable.bulle_top_right, R.drawable.bulle_left_center,
            R.drawable.bulle_bottom_left, R.drawable.bulle_bottom_center, R.drawable.bulle_bottom_right, R.drawable.bulle_right_center};

    int preview_bulle2[] = {R.drawable.bulle2_top_left, R.drawable.bulle2_top_center, R.drawable.bulle2_top_right, R.drawable.bulle2_left_center,
            R.drawable.bulle2_bottom_left, R.drawable.bulle2_bottom_center, R.drawable.bulle2_bottom_right, R.drawable.bulle2_right_center};

    /**
     * Read from the scene in fillSceneData. At 2 the person switch buttons appear and
     * callExpressionsApi filters by is_primary.
     */
    int countPersons = 1;
    /**
     * Grows by one for each created bulle or emoticon and for each text box toggle, and is never
     * lowered. Each item's tag suffix therefore stays unique even after other items are closed.
     */
    int countObjets = 0;
    int userSceneId = 0;
    int sceneStatus = 0;
    int currentStep = 1;

    /**
     * Live counts per bulle type. When creation starts from zero, the add image gets its active
     * drawable; when a count drops back to zero, the add image returns to the inactive one.
     */
    int bulleCount = 0;
    int bulleVideCount = 0;
    int bulle2Count = 0;
    int textBoxIndex = -1;

    /**
     * Decides which slot is affected by picker taps, expression taps and filterExpressions.
     * selectPerson flips it.
     */
    boolean isPerson1Selected = true;

    /**
     * Defaults for the text box background and text colors, replaced by the scene's values when
     * present. Both go through Color.parseColor, which throws IllegalArgumentException on a string
     * it cannot parse.
     */
    String colorFond = "#000000";
    String colorTypo = "#e6ce7b";

    /**
     * Offset between the finger and the dragged view's margins, taken on ACTION_DOWN. The bulle
     * and text box drag listeners share it, and each ACTION_DOWN overwrites it before any move
     * uses it.
     */
    int _xDelta;
    int _yDelta;

    /**
     * Binds views, sets up the lists and the pager, and reads the intent extras before loading
     * starts. callSceneApi runs last, so every view its callback touches is already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_generator);
        okBtn = findViewById(R.id.ok_btn);
        personCat = findViewById(R.id.personne_icon);
        expressionCat = findViewById(R.id.expression_icon);
        messageCat = findViewById(R.id.msg_icon);
        emoticonsCat = findViewById(R.id.emoticons_icon);
        hommeTab = findViewById(R.id.homme_tab_textview);
        femmeTab = findViewById(R.id.femme_tab_textview);
        hommeEmptyView = findViewById(R.id.homme_emptyview);
        femmeEmptyView = findViewById(R.id.femme_emptyview);
        hommeRecyclerView = findViewById(R.id.homme_recyclerview);
        femmeRecyclerView = findViewById(R.id.femme_recyclerview);
        hommeLayout = findViewById(R.id.homme_layout);
        femmeLayout = findViewById(R.id.femme_layout);
        decorImage1 = findViewById(R.id.decor_image1);
        decorImage2 = findViewById(R.id.decor_image2);
        decorImage3 = findViewById(R.id.decor_image3);
        previewLayout = findViewById(R.id.preview_layout);
        expressionImage1 = findViewById(R.id.exp_image1);
        expressionImage2 = findViewById(R.id.exp_image2);
        expressionImage3 = findViewById(R.id.exp_image3);
        expression2Image1 = findViewById(R.id.exp2_image1);
        expression2Image2 = findViewById(R.id.exp2_image2);
        expression2Image3 = findViewById(R.id.exp2_image3);
        creatorName = findViewById(R.id.creator_name);

        person1Btn = findViewById(R.id.person1_btn);
        person2Btn = findViewById(R.id.person2_btn);

        expressionRecyclerView = findViewById(R.id.expression_recyclerview);
        expressionEmptyView = findViewById(R.id.expression_emptyview);

        textBoxImage = findViewById(R.id.text_box_image);
        textBoxBtn = findViewById(R.id.text_box_btn);

        bulleAddImage = findViewById(R.id.bulle_add_image);
        bulleVideAddImage = findViewById(R.id.bulle_vide_add_image);
        bulle2AddImage = findViewById(R.id.bulle2_add_image);
        mainLayout = findViewById(R.id.main_activity_layout);

        resultImage = findViewById(R.id.result_image);
        previewContainer = findViewById(R.id.preview_container);
        freezeView = findViewById(R.id.freeze_view);


        hommes = new ArrayList();
        femmes = new ArrayList();
        objets = new ArrayList();


        // Both person pickers scroll sideways. The expression grid below shows three per row.
        LinearLayoutManager hommeLayoutManager = new LinearLayoutManager(this);
        hommeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hommeRecyclerView.setLayoutManager(hommeLayoutManager);

        LinearLayoutManager femmeLayoutManager = new LinearLayoutManager(this);
        femmeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        femmeRecyclerView.setLayoutManager(femmeLayoutManager);

        expressionRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setMessage(getString(R.string.loading_msg));
        progress.setCancelable(false);
        progress.setIndeterminate(true);

        // scene_id selects the scene to fetch and defaults to 0. user_scene_id and status are read
        // only when present and otherwise keep 0; generateFinalImage forwards them only when they
        // are non-zero.
        sceneId = getIntent().getIntExtra("scene_id", 0);
        isEdit = getIntent().getBooleanExtra("is_edit", false);

        if (getIntent() != null && getIntent().hasExtra("user_scene_id"))
            userSceneId = getIntent().getIntExtra("user_scene_id", 0);

        if (getIntent() != null && getIntent().hasExtra("status"))
            sceneStatus = getIntent().getIntExtra("status", 0);


        ViewPager viewPager = findViewById(R.id.viewpager);
        // Keeps up to 7 pages on each side of the current one alive, so switching emoticon tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(7);
        viewPager.setAdapter(new EmoticonPagerAdapter(this, getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);

        // Icons are set after setupWithViewPager, which creates one tab per adapter page.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }

        // When the keyboard closes, the focused field loses focus and focusability. Its touch
        // listener returns false only while the field is focused, so this hands later touches back
        // to dragging.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {

            if (!isOpen && edittextFocus != null) {
                edittextFocus.clearFocus();
                edittextFocus.setFocusable(false);
                edittextFocus.setFocusableInTouchMode(false);
                edittextFocus = null;
            }

            isKeyboardOpen = isOpen;
        });

        // A tap on the preview ends editing in the same way and closes the keyboard if it is up.
        // The tap is ignored during generation.
        previewContainer.setOnClickListener(view -> {

            if (!isGenerating) {
                if (edittextFocus != null) {
                    edittextFocus.clearFocus();
                    edittextFocus.setFocusable(false);
                    edittextFocus.setFocusableInTouchMode(false);
                    edittextFocus = null;
                    if (isKeyboardOpen)
                        Utils.closeKeyboard(this);
                }

            }

        });

        // Shows the connected user's name, or removes the label when no user is connected.
        if (Utils.getConnectedUser() != null)
            creatorName.setText(Utils.getConnectedUser().getName());
        else
            creatorName.setVisibility(View.GONE);

        // Both lists are still empty here, so this only shows and styles the homme tab. The person
        // branches inside are skipped.
        selectCharacterTab(0);
        // Starts the chain: scene response, fillSceneData, default persons and their expressions,
        // then recreateScene when editing.
        callSceneApi();


    }

    /**
     * Re-create scene data after user modify and want to continue edit
     *
     * @param data Scene details
     */
    private void recreateScene(String data) {

        // Parses into a local Scene. The scene field from the server keeps its value, so saveScene
        // still uses the server scene's id.
        Scene scene = GsonHelper.getGson().fromJson(data, Scene.class);

        ArrayList<Person> personList = scene.getPersons();

        // The first saved person fills slot 1, so the list must hold at least one entry. The homme
        // tab is chosen when that id is in hommes, otherwise the femme tab, and unSelectOtherItems
        // marks only that id.
        selectedPerson1 = personList.get(0);
        selectedExpression1 = selectedPerson1.getExpression();
        if (isListContains(hommes, selectedPerson1.getId())) {
            selectCharacterTab(0);
            unSelectOtherItems(hommes, selectedPerson1.getId());
            hommeAdapter.notifyDataSetChanged();
        } else {
            selectCharacterTab(1);
            unSelectOtherItems(femmes, selectedPerson1.getId());
            femmeAdapter.notifyDataSetChanged();
        }

        // Shows the saved face, not the person's default one.
        setImage(expressionImage1, selectedExpression1.getImage1());
        setImage(expressionImage2, selectedExpression1.getImage2());
        setImage(expressionImage3, selectedExpression1.getImage3());

        // Reloads the grid for this person. fillExpressionsView then marks selectedExpression1,
        // already set above, as selected.
        callExpressionsApi(selectedPerson1.getId());

        if (personList.size() == 2) {
            selectedPerson2 = personList.get(1);
            // The second person's face comes from getExpression2, not getExpression (which may
            // have none, as a tap on the character allows).
            selectedExpression2 = selectedPerson2.getExpression2();
            if (selectedExpression2 != null) {
                setImage(expression2Image1, selectedExpression2.getImage1());
                setImage(expression2Image2, selectedExpression2.getImage2());
                setImage(expression2Image3, selectedExpression2.getImage3());
            }
        }


        ArrayList<Objet> objetList = scene.getObjets();
        Objet objet;
        String objetTag;

        // Rebuilds each saved item in order. updateBulle and updateEmoticon find views by the loop
        // index i and read objets.get(i). These match the tag suffix just assigned only while
        // countObjets equals i, so objets must be empty and countObjets 0 on entry. Example: a
        // saved list of bulle then emoticon gives rv_bulle0 at i 0 and emoticon_1 at i 1.
        for (int i = 0; i < objetList.size(); i++) {
            objet = objetList.get(i);
            objetTag = objet.getTag();

            if (objetTag.equals("bulle")) {
                createBulle(objet.getType());
                updateBulle(objet, i);
            } else if (objetTag.equals("emoticon")) {
                createEmoticon(objet);
                updateEmoticon(objet, i);
            } else if (objetTag.equals("text")) {
                // showTextBox must add the view and its Objet first, because updateTextBox writes
                // into textBox and textBoxLayout.
                showTextBox();
                updateTextBox(objet);
            } else
                objets.add(new Objet());


        }

    }


    /**
     * Fetches the scene by id. Retrofit delivers the callback on the Android main thread. Both
     * outcomes end in fillSceneData, which returns at once while scene is still null.
     */
    private void callSceneApi() {

        ApiCall.getSceneDetail("" + sceneId, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A composer already closed loads no pictures (Glide refuses a destroyed screen).
                if (isDestroyed())
                    return;

                if (response.isSuccessful() && response.body() != null) {
                    // The body's "scene" member is turned back into a string and parsed into the
                    // field with the shared Gson.
                    scene = GsonHelper.getGson().fromJson(response.body().get("scene").toString(), Scene.class);
                } else {
                    Toast.makeText(GeneratorActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                fillSceneData();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                fillSceneData();
                Toast.makeText(GeneratorActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the expression list for one person within this scene. The result replaces the
     * expressions field whichever call answers. fillExpressionsView rebuilds the grid from that
     * field even on failure, when the previous list is shown again.
     */
    private void callExpressionsApi(final int personId) {

        ApiCall.getExpression("" + personId, "" + sceneId, "1", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {

                    // The expected shape is an "expressions" object holding a "data" array. The
                    // TypeToken keeps the List<Expression> element type for Gson.
                    JsonObject jObj = response.body().getAsJsonObject("expressions");

                    Type listType = new TypeToken<List<Expression>>() {
                    }.getType();
                    ArrayList<Expression> expressions = GsonHelper.getGson().fromJson(jObj.getAsJsonArray("data"), listType);

                    // With two persons, the grid shows only the faces for the active slot.
                    if (countPersons > 1)
                        expressions = filterExpressions(expressions);

                    GeneratorActivity.this.expressions = expressions;
                } else {
                    Toast.makeText(GeneratorActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                }
                fillExpressionsView();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                fillExpressionsView();
                Toast.makeText(GeneratorActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the entries whose is_primary is 1 for slot 1, or 0 for slot 2, in their original
     * order; any other value is dropped for both slots. Example: is_primary values [1, 0, 1] give
     * entries 0 and 2 for slot 1 and entry 1 for slot 2.
     */
    public ArrayList<Expression> filterExpressions(ArrayList<Expression> items) {
        ArrayList<Expression> resultExpressions = new ArrayList<>();
        if (isPerson1Selected) {
            // keep only 1st person values
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getIs_primary() == 1)
                    resultExpressions.add(items.get(i));
            }

        } else {
            // keep only 2nd person values
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getIs_primary() == 0)
                    resultExpressions.add(items.get(i));
            }
        }

        return resultExpressions;
    }

    /**
     * Applies the loaded scene: person count, colors, decor and both pickers. Slot 1 defaults to
     * the first homme, or to the first femme when there are no hommes. Slot 2 takes a random
     * person from the same list. The saved layout is applied last when editing.
     */
    private void fillSceneData() {

        if (scene == null)
            return;

        countPersons = scene.getCount_persons();
        if (countPersons == 2) {
            person1Btn.setVisibility(View.VISIBLE);
            person2Btn.setVisibility(View.VISIBLE);
        }

        // A color the scene leaves null keeps its default. These colors are applied only when the
        // text box is created.
        if (scene.getColor_fond() != null)
            colorFond = scene.getColor_fond();
        if (scene.getColor_typo() != null)
            colorTypo = scene.getColor_typo();


        // setImage hides a decor view whose url is null or empty.
        setImage(decorImage1, scene.getDecor_image1());
        setImage(decorImage2, scene.getDecor_image2());
        setImage(decorImage3, scene.getDecor_image3());

        // One listener serves both pickers. A tap fills the slot named by isPerson1Selected and
        // reloads that person's expression grid.
        PersonAdapter.OnItemClickListener onItemClickListener = person -> {

            if (!isGenerating) {
                if (isPerson1Selected) {
                    selectedPerson1 = person;
                    // Slot 1 takes getExpression. For slot 2, when getExpression2 is null, the old
                    // slot 2 images stay on screen.
                    selectedExpression1 = person.getExpression();
                    setImage(expressionImage1, person.getExpression().getImage1());
                    setImage(expressionImage2, person.getExpression().getImage2());
                    setImage(expressionImage3, person.getExpression().getImage3());
                } else {
                    selectedPerson2 = person;
                    selectedExpression2 = person.getExpression2();
                    if (person.getExpression2() != null) {
                        setImage(expression2Image1, person.getExpression2().getImage1());
                        setImage(expression2Image2, person.getExpression2().getImage2());
                        setImage(expression2Image3, person.getExpression2().getImage3());
                    }
                }
                callExpressionsApi(person.getId());
            }

        };

        // Defaults come from hommes when it has entries. femmes is still filled, but nothing in it
        // is selected.
        if (scene.getHomme() != null && scene.getHomme().size() > 0) {

            hommes.addAll(scene.getHomme());
            hommeAdapter = new PersonAdapter(this, hommes, onItemClickListener);
            hommeAdapter.setHasStableIds(true);
            hommeRecyclerView.setAdapter(hommeAdapter);
            // Default slot 1 person. A Handler on the main thread marks it selected and refreshes
            // the list 500 ms later.
            selectedPerson1 = hommes.get(0);
            new Handler().postDelayed(() -> {
                selectedPerson1.setSelected(true);
                hommeAdapter.notifyDataSetChanged();
            }, 500);

            callExpressionsApi(selectedPerson1.getId());

            setImage(expressionImage1, selectedPerson1.getExpression().getImage1());
            setImage(expressionImage2, selectedPerson1.getExpression().getImage2());
            setImage(expressionImage3, selectedPerson1.getExpression().getImage3());

            if (countPersons == 2) {

                // Picks a second person from 1 to size-2, so it is never the first entry (person
                // 1) or the last one. With 5 entries, nextInt(3) gives 0..2, so 1..3. With fewer
                // than 3 entries it is the last one (the first, when it is alone).
                int person2Index = hommes.size() > 2 ? new Random().nextInt(hommes.size() - 2) + 1 : hommes.size() - 1;

                selectedPerson2 = hommes.get(person2Index);
                selectedExpression2 = selectedPerson2.getExpression2();
                if (selectedPerson2.getExpression2() != null) {
                    setImage(expression2Image1, selectedPerson2.getExpression2().getImage1());
                    setImage(expression2Image2, selectedPerson2.getExpression2().getImage2());
                    setImage(expression2Image3, selectedPerson2.getExpression2().getImage3());
                }
            }

            // Sets the femme picker up with no default selection, or shows its empty view.
            if (scene.getFemme() != null && scene.getFemme().size() > 0) {
                femmes.addAll(scene.getFemme());
                femmeAdapter = new PersonAdapter(this, femmes, onItemClickListener);
                femmeAdapter.setHasStableIds(true);
                femmeRecyclerView.setAdapter(femmeAdapter);
            } else
                femmeEmptyView.setVisibility(View.VISIBLE);


        } else {

            // With no hommes, the empty view shows and femmes supplies the defaults, and the femme
            // tab is selected at the end.
            hommeEmptyView.setVisibility(View.VISIBLE);

            if (scene.getFemme() != null && scene.getFemme().size() > 0) {
                femmes.addAll(scene.getFemme());
                femmeAdapter = new PersonAdapter(this, femmes, onItemClickListener);
                femmeAdapter.setHasStableIds(true);
                femmeRecyclerView.setAdapter(femmeAdapter);
                selectedPerson1 = femmes.get(0);
                new Handler().postDelayed(() -> {
                    femmes.get(0).setSelected(true);
                    femmeAdapter.notifyDataSetChanged();
                }, 500);
                callExpressionsApi(selectedPerson1.getId());

                setImage(expressionImage1, selectedPerson1.getExpression().getImage1());
                setImage(expressionImage2, selectedPerson1.getExpression().getImage2());
                setImage(expressionImage3, selectedPerson1.getExpression().getImage3());


                if (countPersons == 2) {

                    // Same rule as the hommes branch: 1 to size-2, or the last of fewer than 3.
                    int person2Index = femmes.size() > 2 ? new Random().nextInt(femmes.size() - 2) + 1 : femmes.size() - 1;

                    selectedPerson2 = femmes.get(person2Index);
                    selectedExpression2 = selectedPerson2.getExpression2();
                    if (selectedPerson2.getExpression2() != null) {
                        setImage(expression2Image1, selectedPerson2.getExpression2().getImage1());
                        setImage(expression2Image2, selectedPerson2.getExpression2().getImage2());
                        setImage(expression2Image3, selectedPerson2.getExpression2().getImage3());
                    }
                }

                // Runs after selectedPerson1 is taken from femmes, so selectCharacterTab finds it
                // in the list and keeps it.
                selectCharacterTab(1);
            } else {
                femmeEmptyView.setVisibility(View.VISIBLE);
            }


        }

        // Rebuilds a saved layout only after both lists and adapters exist, because recreateScene
        // looks persons up in them and refreshes the adapters.
        if (getIntent() != null && getIntent().hasExtra("detail")) // re-create old scene
            recreateScene(getIntent().getStringExtra("detail"));
    }

    /**
     * Rebuilds the expression grid from the expressions field, or shows the empty view when that
     * list is null or empty.
     */
    private void fillExpressionsView() {

        if (expressions != null && expressions.size() > 0) {
            // A tap swaps the three face images of the active slot and records the choice for
            // saveScene.
            ExpressionAdapter.OnItemClickListener onItemClickListener = expression -> {

                if (!isGenerating) {
                    if (isPerson1Selected) {
                        setImage(expressionImage1, expression.getImage1());
                        setImage(expressionImage2, expression.getImage2());
                        setImage(expressionImage3, expression.getImage3());

                        selectedExpression1 = expression;
                    } else {

                        setImage(expression2Image1, expression.getImage1());
                        setImage(expression2Image2, expression.getImage2());
                        setImage(expression2Image3, expression.getImage3());
                        selectedExpression2 = expression;
                    }
                }
            };
            // A new adapter is made on each call, built with the list that selectExpression marks
            // below.
            expressionAdapter = new ExpressionAdapter(this, expressions, onItemClickListener);
            expressionAdapter.setHasStableIds(true);
            expressionRecyclerView.setAdapter(expressionAdapter);

            expressionEmptyView.setVisibility(View.GONE);
            expressionRecyclerView.setVisibility(View.VISIBLE);


            // Marks the active slot's face in the list. Without a choice it falls back to the
            // person's default, getExpression or getExpression2. Slot 2's default may be null, and
            // then nothing is marked.
            if (isPerson1Selected) {

                if (selectedExpression1 == null)
                    selectedExpression1 = selectedPerson1.getExpression();

                selectExpression(selectedExpression1.getId());
            } else {

                if (selectedExpression2 == null)
                    selectedExpression2 = selectedPerson2.getExpression2();

                if (selectedExpression2 != null)
                    selectExpression(selectedExpression2.getId());
            }
        } else {

            expressionEmptyView.setVisibility(View.VISIBLE);
            expressionRecyclerView.setVisibility(View.GONE);

        }

    }

    /**
     * Loads the url through Utils.loadImage. A null or empty url hides the view instead, so a
     * missing part takes no space.
     */
    private void setImage(ImageView imageView, String url) {

        if (url == null || url.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Utils.loadImage(this, imageView, url, false);
        }
    }

    /**
     * @param tabIndex 0 = homme, 1 = femme
     */
    private void selectCharacterTab(int tabIndex) {

        // Shows one picker and greys the other tab. If the active slot's person is not in the
        // shown list, the slot switches to that list's first entry, with its default face and a
        // fresh expression load; a person already in the list is kept. Example: slot 1 holds a
        // homme and femme is tapped, so slot 1 becomes femmes.get(0).
        if (tabIndex == 0) {
            hommeLayout.setVisibility(View.VISIBLE);
            femmeLayout.setVisibility(View.GONE);

            hommeTab.setTextColor(ContextCompat.getColor(this, R.color.white));
            hommeTab.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

            femmeTab.setTextColor(ContextCompat.getColor(this, R.color.textGrey));
            femmeTab.setBackgroundColor(ContextCompat.getColor(this, R.color.grey));

            if (hommes != null && hommes.size() > 0) {
                if (isPerson1Selected) {

                    // selectedPerson1 must be non-null whenever hommes has entries, because its id
                    // is read here.
                    if (!isListContains(hommes, selectedPerson1.getId())) {
                        selectedPerson1 = hommes.get(0);
                        selectedExpression1 = selectedPerson1.getExpression();
                        // Marking waits 500 ms, as in fillSceneData. The task reads the field as
                        // it is at that moment.
                        new Handler().postDelayed(() -> {
                            selectedPerson1.setSelected(true);
                            unSelectOtherItems(hommes, selectedPerson1.getId());
                            hommeAdapter.notifyDataSetChanged();
                        }, 500);
                        callExpressionsApi(selectedPerson1.getId());

                        setImage(expressionImage1, selectedPerson1.getExpression().getImage1());
                        setImage(expressionImage2, selectedPerson1.getExpression().getImage2());
                        setImage(expressionImage3, selectedPerson1.getExpression().getImage3());
                    }
                } else {

                    // Slot 2 takes getExpression2, and its images stay as they are when that face
                    // is null.
                    if (!isListContains(hommes, selectedPerson2.getId())) {
                        selectedPerson2 = hommes.get(0);
                        selectedExpression2 = selectedPerson2.getExpression2();
                        new Handler().postDelayed(() -> {
                            selectedPerson2.setSelected(true);
                            unSelectOtherItems(hommes, selectedPerson2.getId());
                            hommeAdapter.notifyDataSetChanged();
                        }, 500);
                        callExpressionsApi(selectedPerson2.getId());

                        if (selectedPerson2.getExpression2() != null) {
                            setImage(expression2Image1, selectedPerson2.getExpression2().getImage1());
                            setImage(expression2Image2, selectedPerson2.getExpression2().getImage2());
                            setImage(expression2Image3, selectedPerson2.getExpression2().getImage3());
                        }
                    }
                }
            }
        } else {
            hommeLayout.setVisibility(View.GONE);
            femmeLayout.setVisibility(View.VISIBLE);

            femmeTab.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            femmeTab.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

            hommeTab.setTextColor(ContextCompat.getColor(this, R.color.textGrey));
            hommeTab.setBackgroundColor(ContextCompat.getColor(this, R.color.grey));

            // The femmes list follows the same rules as hommes.
            if (femmes != null && femmes.size() > 0) {
                if (isPerson1Selected) {
                    if (!isListContains(femmes, selectedPerson1.getId())) {
                        selectedPerson1 = femmes.get(0);
                        selectedExpression1 = selectedPerson1.getExpression();
                        new Handler().postDelayed(() -> {
                            selectedPerson1.setSelected(true);
                            unSelectOtherItems(femmes, selectedPerson1.getId());
                            femmeAdapter.notifyDataSetChanged();
                        }, 500);
                        callExpressionsApi(selectedPerson1.getId());

                        setImage(expressionImage1, selectedPerson1.getExpression().getImage1());
                        setImage(expressionImage2, selectedPerson1.getExpression().getImage2());
                        setImage(expressionImage3, selectedPerson1.getExpression().getImage3());
                    }
                } else {

                    if (!isListContains(femmes, selectedPerson2.getId())) {
                        selectedPerson2 = femmes.get(0);
                        selectedExpression2 = selectedPerson2.getExpression2();
                        new Handler().postDelayed(() -> {
                            selectedPerson2.setSelected(true);
                            unSelectOtherItems(femmes, selectedPerson2.getId());
                            femmeAdapter.notifyDataSetChanged();
                        }, 500);
                        callExpressionsApi(selectedPerson2.getId());

                        if (selectedPerson2.getExpression2() != null) {
                            setImage(expression2Image1, selectedPerson2.getExpression2().getImage1());
                            setImage(expression2Image2, selectedPerson2.getExpression2().getImage2());
                            setImage(expression2Image3, selectedPerson2.getExpression2().getImage3());
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear search by id: true on the first match, false for an empty list.
     */
    private boolean isListContains(ArrayList<Person> persons, int id) {

        for (int i = 0; i < persons.size(); i++) {
            if (persons.get(i).getId() == id)
                return true;
        }
        return false;
    }

    /**
     * Sets the selected flag on every entry: true where the id matches, false elsewhere. Two
     * entries sharing an id would both end up selected.
     */
    private void unSelectOtherItems(ArrayList<Person> persons, int id) {

        for (int i = 0; i < persons.size(); i++) {
            if (persons.get(i).getId() != id)
                persons.get(i).setSelected(false);
            else
                persons.get(i).setSelected(true);
        }
    }

    /**
     * Marks the expressions field in the same way, so that field must be non-null. It is only
     * reached from fillExpressionsView, after that method has checked the list.
     */
    private void selectExpression(int id) {

        for (int i = 0; i < expressions.size(); i++) {
            if (expressions.get(i).getId() == id)
                expressions.get(i).setSelected(true);
            else
                expressions.get(i).setSelected(false);
        }

    }

    /**
     * Paths Selection :
     * 1 -> Add character
     * 2 -> Add Expression
     * 3 -> Add text message
     * 4 -> Add objets
     */
    private void selectStep(int step) {

        // Closes the keyboard first, then shows one of the four panels and the matching active
        // icon. The person switch row stays visible only on steps 1 and 2. Any other step value
        // only records currentStep.
        if (isKeyboardOpen)
            Utils.closeKeyboard(this);

        currentStep = step;

        switch (step) {
            case 1:
                findViewById(R.id.character_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.expressions_layout).setVisibility(View.GONE);
                findViewById(R.id.messages_layout).setVisibility(View.GONE);
                findViewById(R.id.emoticons_layout).setVisibility(View.GONE);
                findViewById(R.id.person_select_layout).setVisibility(View.VISIBLE);

                personCat.setImageResource(R.drawable.personne_act);
                expressionCat.setImageResource(R.drawable.expression);
                messageCat.setImageResource(R.drawable.message);
                emoticonsCat.setImageResource(R.drawable.objet);
                break;
            case 2:
                findViewById(R.id.character_layout).setVisibility(View.GONE);
                findViewById(R.id.expressions_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.messages_layout).setVisibility(View.GONE);
                findViewById(R.id.emoticons_layout).setVisibility(View.GONE);
                findViewById(R.id.person_select_layout).setVisibility(View.VISIBLE);

                personCat.setImageResource(R.drawable.personne);
                expressionCat.setImageResource(R.drawable.expression_act);
                messageCat.setImageResource(R.drawable.message);
                emoticonsCat.setImageResource(R.drawable.objet);
                break;
            case 3:
                findViewById(R.id.character_layout).setVisibility(View.GONE);
                findViewById(R.id.expressions_layout).setVisibility(View.GONE);
                findViewById(R.id.messages_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.emoticons_layout).setVisibility(View.GONE);
                findViewById(R.id.person_select_layout).setVisibility(View.GONE);

                personCat.setImageResource(R.drawable.personne);
                expressionCat.setImageResource(R.drawable.expression);
                messageCat.setImageResource(R.drawable.message_act);
                emoticonsCat.setImageResource(R.drawable.objet);
                break;

            case 4:
                findViewById(R.id.character_layout).setVisibility(View.GONE);
                findViewById(R.id.expressions_layout).setVisibility(View.GONE);
                findViewById(R.id.messages_layout).setVisibility(View.GONE);
                findViewById(R.id.emoticons_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.person_select_layout).setVisibility(View.GONE);


                personCat.setImageResource(R.drawable.personne);
                expressionCat.setImageResource(R.drawable.expression);
                messageCat.setImageResource(R.drawable.message);
                emoticonsCat.setImageResource(R.drawable.objet_act);

                break;

        }
    }

    /**
     * Choose if this selected character is person1 or person2
     *
     * @param person 1 -> person1, 2 -> person2
     */
    private void selectPerson(int person) {

        // Highlights the slot's button and sets isPerson1Selected before anything else, because
        // selectCharacterTab and callExpressionsApi both read it. It then shows the tab of the
        // list that holds the slot's person, marks that person, and reloads expressions so
        // filterExpressions keeps this slot's faces.
        if (person == 1) {
            person1Btn.setImageResource(R.drawable.person_select);
            person2Btn.setImageResource(R.drawable.person_unselect);
            isPerson1Selected = true;


            // By id, as a re-edited scene's persons are fresh objects read from its saved JSON.
            if (isListContains(hommes, selectedPerson1.getId())) {
                selectCharacterTab(0);
                if (selectedPerson1 == null)
                    selectedPerson1 = hommes.get(0);

                unSelectOtherItems(hommes, selectedPerson1.getId());
                hommeAdapter.notifyDataSetChanged();
            } else {
                selectCharacterTab(1);
                if (selectedPerson1 == null)
                    selectedPerson1 = femmes.get(0);

                unSelectOtherItems(femmes, selectedPerson1.getId());
                femmeAdapter.notifyDataSetChanged();
            }

            if (selectedPerson1 != null)
                callExpressionsApi(selectedPerson1.getId());


        } else {
            person1Btn.setImageResource(R.drawable.person_unselect);
            person2Btn.setImageResource(R.drawable.person_select);
            isPerson1Selected = false;

            // Slot 2 follows the same steps, using selectedPerson2.
            if (isListContains(hommes, selectedPerson2.getId())) {
                selectCharacterTab(0);
                if (selectedPerson2 == null)
                    selectedPerson2 = hommes.get(0);

                unSelectOtherItems(hommes, selectedPerson2.getId());
                hommeAdapter.notifyDataSetChanged();
            } else {
                selectCharacterTab(1);
                if (selectedPerson2 == null)
                    selectedPerson2 = femmes.get(0);

                unSelectOtherItems(femmes, selectedPerson2.getId());
                femmeAdapter.notifyDataSetChanged();
            }

            if (selectedPerson2 != null)
                callExpressionsApi(selectedPerson2.getId());


        }
    }


    /**
     * 0 -> Bulle droite
     * 1 -> Bulle 2
     * 2 -> Bulle vide
     */
    private void createBulle(int type) {

        // Created before the listeners, so the close and settings handlers act on this exact
        // entry.
        final Objet objet = new Objet();

        // The first bulle of a type switches that type's add image to the active drawable. The
        // close handler restores the inactive image when the count returns to zero.
        if (type == 0 && bulleCount == 0)
            bulleAddImage.setImageResource(R.drawable.bulle_droite);

        if (type == 1 && bulle2Count == 0)
            bulle2AddImage.setImageResource(R.drawable.bulle2_add_active);

        if (type == 2 && bulleVideCount == 0)
            bulleVideAddImage.setImageResource(R.drawable.bulle_vide_add_active);

        // Sizes scale with the preview height against 800. Example: a preview 1600 px tall and
        // 1000 px wide gives scale 2, a 480 by 240 minimum, an 840 maximum width, text size 24 and
        // leftMargin (1000 - 480) / 2 = 260.
        float scale = ((float) previewLayout.getMeasuredHeight() / (float) 800);

        float minWidth = 240 * scale;
        float minHeight = 120 * scale;
        float maxWidth = 420 * scale;
        float leftMargin = (previewLayout.getMeasuredWidth() - minWidth) / 2;
        float textSize = 12 * scale;

        // Inflated without a parent. Only bulleContainer, found inside it, is added to the
        // preview.
        View bulleLayout = getLayoutInflater().inflate(R.layout.bulle_layout, null);
        final RelativeLayout bulleContainer = bulleLayout.findViewById(R.id.bulle_container_layout);
        final CustomEditText bulleTextBox = bulleLayout.findViewById(R.id.custom_edit);
        ImageView closeBtn = bulleLayout.findViewById(R.id.bulle_close_btn);
        ImageView settingsBtn = bulleLayout.findViewById(R.id.bulle_settings_btn);
        View bulleView = bulleLayout.findViewById(R.id.bulle_bg);
        previewLayout.addView(bulleContainer);

        // Type 1 gets a minimum width equal to maxWidth and a height capped at 300 * scale.
        if (type == 1) {
            minWidth = maxWidth;
            minHeight = 300 * scale;
            bulleTextBox.setMaxHeight((int) minHeight);
        }

        // removeControls hides every view tagged "removable" before the capture, and showControls
        // shows them again afterwards.
        closeBtn.setTag("removable");
        settingsBtn.setTag("removable");

        bulleTextBox.setMinWidth((int) minWidth);
        bulleTextBox.setMinHeight((int) minHeight);
        bulleTextBox.setMaxWidth((int) maxWidth);

        bulleTextBox.setTextSize(textSize);
        Utils.setEditTextAllCaps(bulleTextBox);

        RelativeLayout.LayoutParams params_settings = (RelativeLayout.LayoutParams) settingsBtn.getLayoutParams();
        RelativeLayout.LayoutParams params_close = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();

        // The container, text field and background tags all carry the same suffix. updateBulle
        // looks up all three by it.
        bulleContainer.setTag("rv_bulle" + countObjets);
        bulleTextBox.setTag("bulle" + countObjets);
        bulleView.setTag("bulle_bg" + countObjets);

        // Types 0 and 1 start with the bottom-left background, which matches direction 4 set on
        // the Objet below. Type 1 moves its buttons 20 dp down.
        if (type == 0) {
            bulleCount++;
            bulleView.setBackgroundResource(R.drawable.bulle_bottom_left);
            params_settings.setMargins(0, 0, 0, 0);
            settingsBtn.setLayoutParams(params_settings);
            params_close.setMargins(0, 0, 0, 0);
            closeBtn.setLayoutParams(params_close);
        } else if (type == 1) {
            bulle2Count++;
            bulleView.setBackgroundResource(R.drawable.bulle2_bottom_left);
            params_settings.setMargins(0, Utils.dpToPx(getResources(), 20), 0, 0);
            settingsBtn.setLayoutParams(params_settings);
            params_close.setMargins(0, Utils.dpToPx(getResources(), 20), 0, 0);
            closeBtn.setLayoutParams(params_close);
        } else if (type == 2) {
            bulleVideCount++;
            settingsBtn.setVisibility(View.GONE);
            settingsBtn.setTag("");
            bulleView.setBackgroundResource(R.drawable.transparent_shape);
            bulleView.setTag("removable");
            params_close.setMargins(0, 0, 0, 0);
            closeBtn.setLayoutParams(params_close);
        }

        // Padding for direction 4, the starting direction.
        setPaddingToBulle(bulleTextBox, 4, type);

        // Positions are set on the inflated root, with the same leftMargin used for both X and Y.
        bulleLayout.setX(leftMargin);
        bulleLayout.setY(leftMargin);

        // Limits the lines of text: 6 for type 0, 3 for type 1, no limit for type 2.
        if (type == 0)
            bulleTextBox.addTextChangedListener(new EditTextLinesLimiter(bulleTextBox, 6));
        else if (type == 1)
            bulleTextBox.addTextChangedListener(new EditTextLinesLimiter(bulleTextBox, 3));

        // Drags the bulle by changing its margins and turns a quick tap into editing.
        bulleTextBox.setOnTouchListener(new View.OnTouchListener() {

            Date date1;
            Date date2;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Once the field is focused, returning false lets the EditText handle its own
                // touches for cursor and selection. Focus is dropped when the keyboard hides or
                // the preview is tapped.
                if (bulleTextBox.isFocused()) {
                    return false;
                }
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:

                        date1 = Calendar.getInstance().getTime();

                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) bulleContainer.getLayoutParams();
                        // Raw screen coordinates minus the current margins, so a drag keeps the
                        // same finger offset.
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        date2 = Calendar.getInstance().getTime();
                        long diff = date2.getTime() - date1.getTime();
                        // A press released in under 200 ms counts as a tap: the field becomes
                        // focusable, takes focus and opens the keyboard. Example: down at 0 ms and
                        // up at 150 ms opens editing, but up at 300 ms does not, even if the
                        // finger never moved.
                        if (diff < 200) {
                            bulleTextBox.setFocusable(true);
                            bulleTextBox.setFocusableInTouchMode(true);
                            bulleTextBox.requestFocus();
                            Utils.showKeyboard(GeneratorActivity.this);
                            edittextFocus = bulleTextBox;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.e("MainActivity", "Action move ");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bulleContainer.getLayoutParams();
                        // Example: with _xDelta 100 and the finger at raw X 400, leftMargin
                        // becomes 300.
                        layoutParams.leftMargin = X - _xDelta;
                        layoutParams.topMargin = Y - _yDelta;

                        layoutParams.rightMargin = -250;
                        layoutParams.bottomMargin = -250;
                        bulleContainer.setLayoutParams(layoutParams);
                        break;
                }
                previewLayout.invalidate();
                // Always consumes the event, so an unfocused EditText does not act on the touch
                // itself.
                return true;
            }
        });

        // Opens the direction chooser for this bulle. Type 2 hides this button.
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGenerating)
                    showBulleDirectionBox(bulleView, bulleTextBox, type, objet);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removes the container and its Objet, updates the type's count and closes the
                // keyboard. countObjets is left as it is, so tags stay unique.
                if (!isGenerating) {
                    previewLayout.removeView(bulleContainer);
                    objets.remove(objet);
                    if (type == 0) {
                        bulleCount--;
                        if (bulleCount == 0)
                            bulleAddImage.setImageResource(R.drawable.bulle_droite_disable);
                    } else if (type == 1) {
                        bulle2Count--;
                        if (bulle2Count == 0)
                            bulle2AddImage.setImageResource(R.drawable.bulle2_add);
                    } else if (type == 2) {
                        bulleVideCount--;
                        if (bulleVideCount == 0)
                            bulleVideAddImage.setImageResource(R.drawable.bulle_vide_add);
                    }

                    if (isKeyboardOpen)
                        Utils.closeKeyboard(GeneratorActivity.this);
                }
            }
        });

        // objetId must equal the tag suffix set above so generateObjets can find this bubble's
        // views.
        objet.setObjetId(countObjets);
        objet.setTag("bulle");
        objet.setType(type);
        // Matches the bottom-left background set above.
        objet.setDirection(4);
        objets.add(objet);
        // Incremented last, after the tags and objetId above have used the current value.
        countObjets++;

    }

    /**
     * Applies a saved bulle to the views that createBulle made with tag suffix id: background and
     * padding for its direction, then its text and its scaled position. Type 2 keeps its
     * transparent background.
     */
    private void updateBulle(Objet objet, int id) {

        // Scales the stored x and y by this device's screen width divided by the stored width
        // (generateObjets saves previewLayout's width), so a scene saved on one width is placed in
        // proportion on another.
        float ratio = Utils.getScreenWidth(this) / objet.getScreenWidth();

        RelativeLayout bulleContainer = previewLayout.findViewWithTag("rv_bulle" + id);
        CustomEditText bulleTextBox = previewLayout.findViewWithTag("bulle" + id);

        View bulleView = previewLayout.findViewWithTag("bulle_bg" + id);

        if (objet.getType() == 0) {
            bulleView.setBackgroundResource(preview_bulle[objet.getDirection()]);
            setPaddingToBulle(bulleTextBox, objet.getDirection(), 0);
        } else if (objet.getType() == 1) {
            bulleView.setBackgroundResource(preview_bulle2[objet.getDirection()]);
            setPaddingToBulle(bulleTextBox, objet.getDirection(), 1);
        }

        bulleTextBox.setText(objet.getText());

        bulleContainer.setX((objet.getX() * ratio));
        bulleContainer.setY((objet.getY() * ratio));

        // Copies the saved direction into the live entry, which createBulle set to 4.
        // generateObjets reads text and position back from the views, so direction is the only
        // value that needs copying.
        objets.get(id).setDirection(objet.getDirection());

    }

    /**
     * Shows the dialog for choosing the direction of the bubble's arrow
     */
    private void showBulleDirectionBox(final View bulleView, final CustomEditText bulleTextBox, final int type, final Objet objet) {

        // A one-element array lets the click handlers below change the chosen direction. Nothing
        // is applied until OK is tapped.
        final int[] direction = new int[1];
        final View dialog = getLayoutInflater().inflate(R.layout.bulle_dialog_layout, null);
        // The dialog is a view added over mainLayout and removed by either its close button or OK.
        mainLayout.addView(dialog);

        ImageView dialog_close_btn = dialog.findViewById(R.id.dialog_close_btn);
        AppCompatButton ok_btn = dialog.findViewById(R.id.ok_btn);

        final ImageView preview = dialog.findViewById(R.id.preview_bulle);

        final ImageView arrow_top_left = dialog.findViewById(R.id.arrow_top_left);
        final ImageView arrow_top_center = dialog.findViewById(R.id.arrow_top_center);
        final ImageView arrow_top_right = dialog.findViewById(R.id.arrow_top_right);
        final ImageView arrow_left_center = dialog.findViewById(R.id.arrow_left_center);
        final ImageView arrow_bottom_left = dialog.findViewById(R.id.arrow_bottom_left);
        final ImageView arrow_bottom_center = dialog.findViewById(R.id.arrow_bottom_center);
        final ImageView arrow_bottom_right = dialog.findViewById(R.id.arrow_bottom_right);
        final ImageView arrow_right_center = dialog.findViewById(R.id.arrow_right_center);

        // The chooser always opens on bottom left, with that arrow tinted, whatever direction the
        // bulle has now.
        arrow_bottom_left.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY));

        if (type == 0)
            preview.setImageResource(R.drawable.bulle_bottom_left);
        else if (type == 1)
            preview.setImageResource(R.drawable.bulle2_bottom_left);

        // Starts at 4 (bottom left) to match the preview set above and the arrow tinted black
        // above.
        direction[0] = 4;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGenerating) {
                    // The clicked arrow is tinted black and its index becomes the direction. Every
                    // other arrow is tinted white, so only one is marked at a time. Example:
                    // tapping arrow_top_right sets direction 2 and shows preview_bulle[2] or
                    // preview_bulle2[2].
                    for (int i = 0; i < arrowsId.length; i++) {
                        if (view.getId() == arrowsId[i]) {
                            ((ImageView) view).setColorFilter(new PorterDuffColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY));
                            if (type == 0)
                                preview.setImageResource(preview_bulle[i]);
                            else if (type == 1)
                                preview.setImageResource(preview_bulle2[i]);

                            direction[0] = i;

                        } else {
                            ImageView ivItem = dialog.findViewById(arrowsId[i]);
                            ivItem.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY));
                        }
                    }
                }
            }
        };
        arrow_top_left.setOnClickListener(listener);
        arrow_top_center.setOnClickListener(listener);
        arrow_top_right.setOnClickListener(listener);
        arrow_left_center.setOnClickListener(listener);
        arrow_bottom_left.setOnClickListener(listener);
        arrow_bottom_center.setOnClickListener(listener);
        arrow_bottom_right.setOnClickListener(listener);
        arrow_right_center.setOnClickListener(listener);

        // Closing discards the choice, and the bulle keeps its old look and direction.
        dialog_close_btn.setOnClickListener(view -> {
            if (!isGenerating)
                mainLayout.removeView(dialog);
        });

        // Applies padding, background and the Objet's direction together, so the saved direction
        // matches what is shown.
        ok_btn.setOnClickListener(view -> {
            if (!isGenerating) {
                setPaddingToBulle(bulleTextBox, direction[0], type);
                if (type == 0)
                    bulleView.setBackgroundResource(preview_bulle[direction[0]]);
                else if (type == 1)
                    bulleView.setBackgroundResource(preview_bulle2[direction[0]]);

                objet.setDirection(direction[0]);

                mainLayout.removeView(dialog);
            }
        });
    }


    /**
     * Pads the text inside a bulle. The base is 16 dp on every side, 24 dp sideways and 42 dp
     * vertically for type 1, and 10 dp for type 2. The side named by the direction then grows.
     * Type 2 ignores the direction.
     */
    public void setPaddingToBulle(final CustomEditText bulleTextBox, int direction, int type) {

        int left = Utils.dpToPx(getResources(), 16);
        int right = Utils.dpToPx(getResources(), 16);
        int top = Utils.dpToPx(getResources(), 16);
        int bottom = Utils.dpToPx(getResources(), 16);

        if (type == 1) {
            left = Utils.dpToPx(getResources(), 24);
            right = Utils.dpToPx(getResources(), 24);
            top = Utils.dpToPx(getResources(), 42);
            bottom = Utils.dpToPx(getResources(), 42);
        } else if (type == 2) {
            left = Utils.dpToPx(getResources(), 10);
            right = Utils.dpToPx(getResources(), 10);
            top = Utils.dpToPx(getResources(), 10);
            bottom = Utils.dpToPx(getResources(), 10);
        }


        switch (type) {
            case 2:
                bulleTextBox.setPadding(left, top, right, bottom);
                return;
        }

        // Each int *= double truncates the product back to int. With dpToPx giving 16, 24 and 42
        // px, type 0 direction 4 gives bottom 16 * 1.5 = 24. Type 1 direction 3 gives left 24 * 2
        // = 48, then 48 * 1.2 = 57.6, kept as 57, and top and bottom 42 * 0.4 = 16.8, kept as 16.
        switch (direction) {
            case 0: // top left
                if (type == 1)
                    top *= 1.3;
                else
                    top *= 1.5;
                bulleTextBox.setPadding(left, top, right, bottom);
                break;

            case 1: // top center
                if (type == 1)
                    top *= 1.3;
                else
                    top *= 1.5;
                bulleTextBox.setPadding(left, top, right, bottom);
                break;

            case 2: // top right
                if (type == 1)
                    top *= 1.3;
                else
                    top *= 1.5;
                bulleTextBox.setPadding(left, top, right, bottom);
                break;

            case 3: // left center
                left *= 2;
                if (type == 1) {
                    left *= 1.2;
                    top *= 0.4;
                    bottom *= 0.4;
                    bulleTextBox.setPadding(left, top, right, bottom);
                } else {
                    bulleTextBox.setPadding(left, top, right, bottom);
                }
                break;

            case 4: // bottom left
                if (type == 1)
                    bottom *= 1.3;
                else
                    bottom *= 1.5;
                bulleTextBox.setPadding(left, top, right, bottom);
                break;

            case 5: // bottom center
                if (type == 1)
                    bottom *= 1.3;
                else
                    bottom *= 1.5;
                bulleTextBox.setPadding(left, top, right, bottom);
                break;

            case 6: // bottom right
                if (type == 1)
                    bottom *= 1.3;
                else
                    bottom *= 1.5;
                bulleTextBox.setPadding(left, top, right, bottom);
                break;

            case 7: // right center
                right *= 2;
                if (type == 1) {
                    right *= 1.2;
                    top *= 0.4;
                    bottom *= 0.4;
                    bulleTextBox.setPadding(left, top, right, bottom);
                } else {
                    bulleTextBox.setPadding(left, top, right, bottom);
                }
                break;

            // Direction codes outside 0..7 keep the base padding on every side.
            default:
                bulleTextBox.setPadding(left, top, right, bottom);
                break;

        }
    }


    /**
     * Add emoticon to preview
     */
    public void createEmoticon(final Objet objetData) {

        // Sizes the frame from the item's width times the same preview-height scale that bulles
        // use. Both sides come from getWidth, so the frame starts square. Example: width 100 on a
        // preview 1600 px tall gives 200 by 200.
        float scale = ((float) previewLayout.getMeasuredHeight() / (float) 800);
        int width = (int) (objetData.getWidth() * scale);
        int height = (int) (objetData.getWidth() * scale);

        // The frame holds the image, which fills it, and a 24 dp close button at its top right.
        // Its tag, "emoticon_" plus countObjets, is what updateEmoticon and generateObjets look
        // up.
        final RelativeLayout emoticonLayout = new RelativeLayout(GeneratorActivity.this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

        emoticonLayout.setLayoutParams(params);
        emoticonLayout.setClickable(true);
        emoticonLayout.setTag("emoticon_" + countObjets);
        previewLayout.addView(emoticonLayout);

        ImageView emoticonImage = new ImageView(GeneratorActivity.this);
        emoticonImage.setAdjustViewBounds(true);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emoticonImage.setLayoutParams(params);
        emoticonLayout.addView(emoticonImage);

        ImageView closeBtn = new ImageView(GeneratorActivity.this);
        closeBtn.setImageResource(R.drawable.ic_close);
        closeBtn.setTag("removable");
        params = new RelativeLayout.LayoutParams(Utils.dpToPx(getResources(), 24), Utils.dpToPx(getResources(), 24));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtn.setLayoutParams(params);
        emoticonLayout.addView(closeBtn);


        // The new Objet copies only the id and the image urls. generateObjets fills in size,
        // position, rotation and scale at save time.
        final Objet objet = new Objet();
        objet.setId(objetData.getId());
        objet.setImage_hd(objetData.getImage_hd());
        objet.setImage(objetData.getImage());
        objet.setObjetId(countObjets);
        objet.setTag("emoticon");
        objets.add(objet);

        // Gestures on the frame go to MultiTouchListener. generateObjets later reads the frame's
        // position, rotation, scale and pivot.
        emoticonLayout.setOnTouchListener(new MultiTouchListener(true));

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isGenerating) {
                    previewLayout.removeView(emoticonLayout);
                    objets.remove(objet);
                }
            }
        });
        countObjets++;

        // Half the preview height is used for both X and Y. Example: a preview 1600 px tall puts
        // the frame's top left corner at 800, 800.
        float startPosition = previewLayout.getMeasuredHeight() / 2;

        emoticonLayout.setX(startPosition);
        emoticonLayout.setY(startPosition);


        // Shows the image_hd url, or hides the image when that url is null or empty.
        setImage(emoticonImage, objet.getImage_hd());
    }


    /**
     * Restores a saved emoticon onto the frame tagged with suffix id. Its size is scaled by the
     * width ratio. Scale and rotation are applied as saved, while position and pivot are
     * multiplied by the ratio.
     */
    private void updateEmoticon(Objet objet, int id) {

        final float ratio = Utils.getScreenWidth(this) / objet.getScreenWidth();

        final RelativeLayout emoticonLayout = previewLayout.findViewWithTag("emoticon_" + id);

        emoticonLayout.getLayoutParams().height = (int) (objet.getHeight() * ratio);
        emoticonLayout.getLayoutParams().width = (int) (objet.getWidth() * ratio);
        // requestLayout only schedules a layout pass. The height read next is the value just set,
        // not a measured size.
        emoticonLayout.requestLayout();
        int newHeight = emoticonLayout.getLayoutParams().height;

        Log.e("GeneratorActivity", "emo old height: " + objet.getHeight());
        Log.e("GeneratorActivity", "emo new height: " + newHeight);


        // Posted, so the transforms run on a later turn of the UI thread's queue, after the size
        // change above.
        emoticonLayout.post(new Runnable() {
            @Override
            public void run() {
                emoticonLayout.setScaleX(objet.getScale());
                emoticonLayout.setScaleY(objet.getScale());
                emoticonLayout.setRotation(objet.getRotation());

                emoticonLayout.setX(objet.getX() * ratio);
                emoticonLayout.setY(objet.getY() * ratio);
                emoticonLayout.setPivotX(objet.getPivotX() * ratio);
                emoticonLayout.setPivotY(objet.getPivotY() * ratio);
            }
        });

    }


    /**
     * Toggles the single text box. When the box is hidden, this adds the view with its colors, a
     * centered placement and an Objet tagged "text". When the box is shown, this removes the view
     * and that Objet.
     */
    private void showTextBox() {

        if (!isTextBoxVisible) {

            View textBoxLayoutView = getLayoutInflater().inflate(R.layout.text_box_layout, null);
            textBoxLayout = textBoxLayoutView.findViewById(R.id.text_box_layout);
            textBox = textBoxLayoutView.findViewById(R.id.preview_text_box);
            previewLayout.addView(textBoxLayoutView);

            textBoxImage.setImageResource(R.drawable.text_box);
            textBoxBtn.setImageResource(R.drawable.close);

            textBoxLayout.setVisibility(View.VISIBLE);
            // The background takes colorFond, and the text and hint take colorTypo.
            textBoxLayout.setBackgroundColor(Color.parseColor(colorFond));
            textBox.setTextColor(Color.parseColor(colorTypo));
            textBox.setHintTextColor(Color.parseColor(colorTypo));

            // Placed after layout, once measured sizes exist: centered horizontally and 20 dp
            // above the bottom. Example: a 1000 by 1600 preview, a 600 by 100 box and 20 dp as 40
            // px give X 200 and Y 1600 - 140 = 1460.
            textBoxLayout.post(new Runnable() {
                @Override
                public void run() {
                    float aboveBottomY = (previewLayout.getMeasuredHeight() - (textBoxLayout.getMeasuredHeight() + Utils.dpToPx(getResources(), 20)));
                    float middleX = (previewLayout.getMeasuredWidth() - textBoxLayout.getMeasuredWidth()) / 2;

                    textBoxLayout.setX(middleX);
                    textBoxLayout.setY(aboveBottomY);
                }
            });

            // Attaches the drag and quick-tap listener, which needs textBox set just above.
            setTextBoxListener();

            Objet objet = new Objet();
            objet.setObjetId(countObjets);
            objet.setTag("text");
            objets.add(objet);
            textBoxIndex = objets.size() - 1;

        } else {
            View textBoxView = previewLayout.findViewById(R.id.text_box_layout);
            previewLayout.removeView(textBoxView);
            textBoxBtn.setImageResource(R.drawable.plus);
            textBoxImage.setImageResource(R.drawable.text_box_disable);
            // the stored index shifts when other objets are removed, so look the text objet up
            for (int i = 0; i < objets.size(); i++) {
                if ("text".equals(objets.get(i).getTag())) {
                    objets.remove(i);
                    break;
                }
            }
        }

        // countObjets grows on both the add path and the remove path.
        isTextBoxVisible = !isTextBoxVisible;
        countObjets++;
    }

    /**
     * Sets the saved text, then moves the box to the saved position scaled by the width ratio. The
     * move runs in a task posted after showTextBox's centering task on the same view, so it runs
     * later and overrides the centered placement. showTextBox must run first so that textBox and
     * textBoxLayout exist.
     */
    private void updateTextBox(final Objet objet) {

        float ratio = Utils.getScreenWidth(this) / objet.getScreenWidth();
        textBox.setText(objet.getText());
        textBoxLayout.post(new Runnable() {
            @Override
            public void run() {

                textBoxLayout.setX(objet.getX() * ratio);
                textBoxLayout.setY(objet.getY() * ratio);
            }
        });
    }


    /**
     * Depth-first search of the whole tree under root. A group's matching descendants are added
     * before the group itself. Tags are compared with equals, so a view whose tag was cleared to
     * "" is skipped.
     */
    private ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList<View>();
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) {
                views.add(child);
            }

        }
        return views;
    }


    /**
     * Remove all controls before generate final image
     */
    public void removeControls() {

        // Hides every view tagged "removable" anywhere under previewContainer.
        ArrayList<View> viewList = getViewsByTag(previewContainer, "removable");
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(View.GONE);
        }
    }

    /**
     * Show controls again after generate final image
     */
    public void showControls() {

        // Shows those views again. Any view tagged "removable" that was already hidden before the
        // capture also becomes visible.
        ArrayList<View> viewList = getViewsByTag(previewContainer, "removable");
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Captures the view's current drawing as a Bitmap through the drawing cache, then turns the
     * cache off again.
     */
    public Bitmap screenShot(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Builds the JSON passed to the result screen: the server scene's id, the person count, the
     * chosen persons with their faces, and every placed item as read back by generateObjets. The
     * setExpression calls change the selected Person objects in place. The scene field must
     * already be set.
     */
    public String saveScene() {

        Scene scene = new Scene();
        scene.setId(this.scene.getId());
        scene.setCount_persons(countPersons);

        ArrayList<Person> persons = new ArrayList<>();

        selectedPerson1.setExpression(selectedExpression1);
        persons.add(selectedPerson1);
        // Slot 2 is saved only when the scene has more than one person.
        if (countPersons > 1) {
            selectedPerson2.setExpression2(selectedExpression2);
            persons.add(selectedPerson2);
        }

        scene.setPersons(persons);
        // Must run before setObjets, so each entry carries the views' current state.
        generateObjets();
        scene.setObjets(objets);

        String jsonScene = GsonHelper.getGson().toJson(scene);
        Log.e("MainActivity", "scene save: " + jsonScene);

        return jsonScene;
    }

    /**
     * Reads each entry's views, found by tag and objetId, into its Objet. Emoticons keep position,
     * size, rotation, scale and pivot; the text box and bulles keep their position and text.
     */
    public void generateObjets() {
        Objet objet;
        String objetTag;

        for (int i = 0; i < objets.size(); i++) {
            objet = objets.get(i);
            objetTag = objet.getTag();

            if (objetTag.equals("emoticon")) {

                // findViewWithTag searches previewLayout's whole tree. The objetId suffix matches
                // the tag given at creation.
                RelativeLayout emoticonLayout = previewLayout.findViewWithTag("emoticon_" + objet.getObjetId());
                float x = emoticonLayout.getX();
                float y = emoticonLayout.getY();

                objet.setWidth(emoticonLayout.getWidth());
                objet.setHeight(emoticonLayout.getHeight());

                objet.setX(x);
                objet.setY(y);

                objet.setRotation(emoticonLayout.getRotation());
                objet.setScale(emoticonLayout.getScaleX());
                objet.setPivotX(emoticonLayout.getPivotX());
                objet.setPivotY(emoticonLayout.getPivotY());

                Log.e("Generator", "emoticon x: " + x + " y: " + y);
                Log.e("Generator", "emoticon tx: " + emoticonLayout.getTranslationX() + " ty: " + emoticonLayout.getTranslationY());
                Log.e("Generator", "emoticon px: " + emoticonLayout.getPivotX() + " py: " + emoticonLayout.getPivotY());

            } else if (objetTag.equals("text")) {
                objet.setX(textBoxLayout.getX());
                objet.setY(textBoxLayout.getY());
                objet.setText(textBox.getText().toString());

            } else if (objetTag.equals("bulle")) {
                RelativeLayout bulle = previewLayout.findViewWithTag("rv_bulle" + objet.getObjetId());
                final CustomEditText bulleTextBox = previewLayout.findViewWithTag("bulle" + objet.getObjetId());
                objet.setX(bulle.getX());
                objet.setY(bulle.getY());
                objet.setText(bulleTextBox.getText().toString());
            }

            // The stored width is the preview's width. updateBulle, updateEmoticon and
            // updateTextBox divide the screen width by it to rescale.
            objet.setScreenWidth(previewLayout.getWidth());
        }
    }

    /**
     * Captures previewContainer with the controls hidden and writes the picture as bitmap.png in
     * app-private storage. It then opens the result screen with the file name, the ids and the
     * saved scene JSON.
     */
    public void generateFinalImage() {
        Bitmap bitmap = null;
        // Controls must be hidden before screenShot, so the close and settings buttons stay out of
        // the picture.
        removeControls();
        bitmap = screenShot(previewContainer);

        showControls();
        try {
            FileOutputStream fos = this.openFileOutput("bitmap.png", Context.MODE_PRIVATE);
            // PNG ignores the quality value. The bitmap is recycled once it has been written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            bitmap.recycle();
            fos.close();

            Intent intent = new Intent(GeneratorActivity.this, ResultScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("image", "bitmap.png");
            intent.putExtra("scene_id", sceneId);
            // saveScene runs here, after the capture, so a failure inside it lands in the catch
            // below.
            intent.putExtra("image_detail", saveScene());
            intent.putExtra("is_edit", isEdit);
            if (userSceneId != 0)
                intent.putExtra("user_scene_id", userSceneId);
            if (sceneStatus != 0)
                intent.putExtra("status", sceneStatus);
            // Request code 1 is the code that onActivityResult checks.
            startActivityForResult(intent, 1);
            isGenerating = false;

        } catch (Exception e) {
            e.printStackTrace();
            isGenerating = false;
            // No result screen (a scene that did not load, a file not written): say so, and OK
            // can be tapped again.
            Toast.makeText(this, getString(R.string.error_save_data), Toast.LENGTH_SHORT).show();
            okBtn.setEnabled(true);
        }

    }

    /**
     * Handles the screen's clickable views, dispatched by id. Every action is ignored while
     * isGenerating is true, including the buttons of the close confirmation.
     */
    public void onClick(View view) {

        if (!isGenerating) {

            switch (view.getId()) {

                case R.id.personne_icon:
                    selectStep(1);
                    break;
                case R.id.expression_icon:
                    selectStep(2);
                    break;
                case R.id.msg_icon:
                    selectStep(3);
                    break;
                case R.id.emoticons_icon:
                    selectStep(4);
                    break;
                case R.id.homme_tab_textview:
                    selectCharacterTab(0);
                    break;

                case R.id.femme_tab_textview:
                    selectCharacterTab(1);
                    break;

                case R.id.person1_btn:
                    selectPerson(1);
                    break;
                case R.id.person2_btn:
                    selectPerson(2);
                    break;

                case R.id.bulle_add_image:
                case R.id.bulle_add_btn:
                    createBulle(0);
                    break;
                case R.id.bulle2_add_image:
                case R.id.bulle2_add_btn:
                    createBulle(1);
                    break;

                case R.id.bulle_vide_add_image:
                case R.id.bulle_vide_add_btn:
                    createBulle(2);
                    break;
                case R.id.text_box_btn:
                case R.id.text_box_image:
                    showTextBox();
                    break;

                // Freezes input and animates the button, then waits 2000 ms before the capture.
                // Example: the timer ticks at 0, 500, 1000 and 1500 ms, so about four dot frames
                // show before resetLoadingButton stops it.
                case R.id.ok_btn:
                    if (!isGenerating) {
                        showLoadingButton();
                        isGenerating = true;
                        okBtn.setEnabled(false);

                        if (isKeyboardOpen)
                            Utils.closeKeyboard(this);


                        // Ends any open editing before the capture, in the same way the keyboard
                        // listener does.
                        if (edittextFocus != null) {
                            edittextFocus.clearFocus();
                            edittextFocus.setFocusable(false);
                            edittextFocus.setFocusableInTouchMode(false);
                            edittextFocus = null;
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                resetLoadingButton();
                                generateFinalImage();
                            }
                        }, 2000);

                    }
                    break;

                // The close confirmation: no hides it, yes finishes the screen.
                case R.id.close_generator_no:
                    findViewById(R.id.close_generator_layout).setVisibility(View.GONE);
                    isCloseLayoutVisible = false;
                    break;
                case R.id.close_generator_yes:
                    finish();
                    break;

            }
        }

    }

    /**
     * Cycles 0, 1, 2 to show one, two, then three dots on the OK button. It is not reset between
     * runs, so a new run continues the cycle where the last one stopped.
     */
    int dotStep = 0;

    /**
     * Shows freezeView and greys the OK button, with a tint list on Lollipop and later or a plain
     * color before that. It then starts a 5000 ms timer that ticks every 500 ms.
     */
    private void showLoadingButton() {
        freezeView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            okBtn.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.textGrey));
        else
            okBtn.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.textGrey));


        countDownTimer = new CountDownTimer(5000, 500) {
            public void onTick(long millisUntilFinished) {

                if (dotStep == 0) {
                    okBtn.setText(".");
                    dotStep++;
                } else if (dotStep == 1) {
                    okBtn.setText("..");
                    dotStep++;
                } else if (dotStep == 2) {
                    okBtn.setText("...");
                    dotStep = 0;
                }
            }

            public void onFinish() {
                freezeView.setVisibility(View.GONE);
                okBtn.setText(getResources().getString(R.string.ok));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    okBtn.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(), R.color.colorPrimary));
                else
                    okBtn.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
            }
        }.start();

    }


    /**
     * Stops the timer and runs its onFinish directly, so freezeView goes away and the button gets
     * its text and color back before the 5000 ms have passed.
     */
    private void resetLoadingButton() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button disabled by the OK tap when the user returns from the result screen.
        okBtn.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the result screen returns OK, keeps its user_scene_id and its status (1 when
        // absent) and switches to edit mode. The next OK then passes these values back to the
        // result screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            userSceneId = data.getIntExtra("user_scene_id", 0);
            sceneStatus = data.getIntExtra("status", 1);
            isEdit = true;
        }
    }

    /**
     * Gives the text box the same drag and quick-tap editing as bulles, moving textBoxLayout. It
     * then caps the text width at the screen width minus 80 dp.
     */
    public void setTextBoxListener() {

        textBox.setOnTouchListener(new View.OnTouchListener() {

            Date date1;
            Date date2;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While focused, the EditText handles the touch itself.
                if (textBox.isFocused()) {
                    return false;
                }

                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        date1 = Calendar.getInstance().getTime();
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) textBoxLayout.getLayoutParams();
                        _xDelta = X - lParams.leftMargin;
                        _yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        date2 = Calendar.getInstance().getTime();
                        long diff = date2.getTime() - date1.getTime();
                        Log.e("MainActivity", "box Action up " + diff);
                        // Under 200 ms from down to up counts as a tap and opens editing.
                        if (diff < 200) {
                            textBox.setFocusable(true);
                            textBox.setFocusableInTouchMode(true);
                            textBox.requestFocus();
                            Utils.showKeyboard(GeneratorActivity.this);
                            edittextFocus = textBox;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.e("MainActivity", "box Action move ");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textBoxLayout.getLayoutParams();
                        layoutParams.leftMargin = X - _xDelta;
                        layoutParams.topMargin = Y - _yDelta;

                        layoutParams.rightMargin = -250;
                        layoutParams.bottomMargin = -250;
                        textBoxLayout.setLayoutParams(layoutParams);
                        break;
                }
                previewLayout.invalidate();
                return true;
            }
        });

        // Example: on a 1080 px wide screen where 80 dp is 240 px, the text is capped at 840 px.
        textBox.setMaxWidth(Utils.getScreenWidth(this) - Utils.dpToPx(getResources(), 80));
    }

    /**
     * Back only toggles the close confirmation layout. The screen closes only through that
     * layout's yes button.
     */
    @Override
    public void onBackPressed() {
        if (!isCloseLayoutVisible) {
            findViewById(R.id.close_generator_layout).setVisibility(View.VISIBLE);
            isCloseLayoutVisible = true;
        } else {
            findViewById(R.id.close_generator_layout).setVisibility(View.GONE);
            isCloseLayoutVisible = false;
        }
    }

    /**
     * Passes the language stored under "lang" to MyContextWrapper.wrap and attaches the wrapped
     * context in place of the base one.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences spref = AppController.getSharedPreferences();
        String lang = spref.getString("lang", "");
        super.attachBaseContext(MyContextWrapper.wrap(newBase, lang));
    }
}
