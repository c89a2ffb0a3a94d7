/*
 * Holds typed references to the views of the fragment_opp_man_add_contact layout. inflate builds
 * the tree from that layout and passes its root to bind. bind looks up 44 required children by id,
 * in alphabetical order of the ids, and hands them with the root to the private constructor. The
 * first id not found stops the chain and is reported by name in a NullPointerException. Most field
 * names differ from the layout ids, so bind is the one place that records which id backs which
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.contacts.manage.addcontact.compounds.labels.AddLabelsView;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every public field is final and set once from a lookup that succeeded.
 */
public final class ContactSheetBinding implements ViewBinding {
    /**
     * The FrameLayout passed to bind. bind casts it only after all 44 children are found, so a
     * root of another type throws ClassCastException at that late point.
     */
    private final FrameLayout rootView;

    /**
     * Bound to id cgContactType. It is the first id checked, so its absence is reported before any
     * other missing view.
     */
    public final ChipGroup contactTypeGroup;

    /**
     * Bound to id cgLanguage. It shares its type with contactTypeGroup, so only its position in
     * the constructor keeps the two apart.
     */
    public final ChipGroup languageGroup;

    /**
     * Bound to id contraintLayoutRoot. Despite the name, this is a descendant found under the
     * root, not the root itself, which getRoot returns.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Bound to id etAddress. It pairs by id with addressLayout (tilAddress) and addressHint
     * (tvAddressHint), and all three are looked up on their own.
     */
    public final TextInputEditText addressInput;

    /**
     * Bound to id etBirthday. Its wrapper is birthdayLayout and its label is birthdayHint, each
     * found by a separate lookup.
     */
    public final TextInputEditText birthdayInput;

    /**
     * Bound to id etDescription. It is checked after etBirthday and before etFirstName, following
     * the alphabetical id order that bind uses.
     */
    public final TextInputEditText descriptionInput;

    /**
     * Bound to id etFirstName. It comes after descriptionInput because constructor parameters
     * follow id order, not field-name order.
     */
    public final TextInputEditText firstNameInput;

    /**
     * Bound to id etLastName, the last of the five TextInputEditText lookups.
     */
    public final TextInputEditText lastNameInput;

    /**
     * Bound to id flDeleteUser. bind does not link it to deleteUserButton, which is found
     * separately under id tvDeleteUser.
     */
    public final FrameLayout deleteUserContainer;

    /**
     * Bound to id flProgress, the same id name the chat list binding uses. Lookups search only
     * below the given root, so each layout resolves its own view.
     */
    public final FrameLayout progressContainer;

    /**
     * Bound to id flUnlinkContact. unlinkContactSection (llUnlinkContact), unlinkButton (tvUnlink)
     * and unlinkMessage (tvUnlinkMessage) are separate lookups of related ids.
     */
    public final FrameLayout unlinkContactContainer;

    /**
     * Bound to id ivAvatar. The cast needs a ShapeableImageView or a subclass, so a plain
     * ImageView at that id throws ClassCastException.
     */
    public final ShapeableImageView avatarImage;

    /**
     * Bound to id labelsContainer. It and scrollContainer are the two fields whose names match
     * their ids. The layout must declare an AddLabelsView here for the cast to pass.
     */
    public final AddLabelsView labelsContainer;

    /**
     * Bound to id llAbout, the first of five LinearLayout lookups, which run llAbout,
     * llContactInfo, llContainer, llMethods, then llUnlinkContact.
     */
    public final LinearLayout aboutSection;

    /**
     * Bound to id llContactInfo, the second LinearLayout argument to the constructor.
     */
    public final LinearLayout contactInfoSection;

    /**
     * Bound to id llContainer. It is a separate view from both the root and rootLayout, each found
     * or given on its own.
     */
    public final LinearLayout containerLayout;

    /**
     * Bound to id llMethods. methodsList (rvMethods) and methodsTitle (tvContactMethodsTitle) are
     * found by their own ids, not through this view.
     */
    public final LinearLayout methodsSection;

    /**
     * Bound to id llUnlinkContact, the last LinearLayout looked up.
     */
    public final LinearLayout unlinkContactSection;

    /**
     * Bound to id pbProgress. It is checked after all five LinearLayouts and before rvMethods.
     */
    public final ProgressBar progressBar;

    /**
     * Bound to id rvMethods. bind only finds it and sets no adapter or layout manager on it.
     */
    public final RecyclerView methodsList;

    /**
     * Bound to id scrollContainer. The type is NestedScrollView, which does not extend ScrollView,
     * so a plain ScrollView at that id fails the cast.
     */
    public final NestedScrollView scrollContainer;

    /**
     * Bound to id svLanguageContainer. The language container is looked up before the type
     * container, so this field takes the first HorizontalScrollView parameter.
     */
    public final HorizontalScrollView languageScrollView;

    /**
     * Bound to id svTypeContainer, the second HorizontalScrollView parameter.
     */
    public final HorizontalScrollView typeScrollView;

    /**
     * Bound to id tilAddress. The five TorveFenTextInputLayout lookups follow the same address,
     * birthday, description, first name, last name order as the edit texts.
     */
    public final TorveFenTextInputLayout addressLayout;

    /**
     * Bound to id tilBirthday.
     */
    public final TorveFenTextInputLayout birthdayLayout;

    /**
     * Bound to id tilDescription.
     */
    public final TorveFenTextInputLayout descriptionLayout;

    /**
     * Bound to id tilFirstName.
     */
    public final TorveFenTextInputLayout firstNameLayout;

    /**
     * Bound to id tilLastName, the last wrapper lookup before the text views.
     */
    public final TorveFenTextInputLayout lastNameLayout;

    /**
     * Bound to id tvAboutTitle, the first of fifteen tv ids that bind resolves. Thirteen are cast
     * to TextView and two to AppCompatTextView.
     */
    public final TextView aboutTitle;

    /**
     * Bound to id tvAddressHint.
     */
    public final TextView addressHint;

    /**
     * Bound to id tvBirthdayHint.
     */
    public final TextView birthdayHint;

    /**
     * Bound to id tvCancel. It is declared as TextView, so this field offers only TextView
     * members.
     */
    public final TextView cancelButton;

    /**
     * Bound to id tvContactMethodsTitle. It sits among the hint fields because ids, not field
     * names, set the order.
     */
    public final TextView methodsTitle;

    /**
     * Bound to id tvContactTypeHint.
     */
    public final TextView contactTypeHint;

    /**
     * Bound to id tvDeleteUser and cast to AppCompatTextView, a narrower type than the other
     * labels. The view at that id must be that class or a subclass.
     */
    public final AppCompatTextView deleteUserButton;

    /**
     * Bound to id tvDescriptionHint.
     */
    public final TextView descriptionHint;

    /**
     * Bound to id tvFirstNameHint.
     */
    public final TextView firstNameHint;

    /**
     * Bound to id tvLanguageHint.
     */
    public final TextView languageHint;

    /**
     * Bound to id tvLastNameHint.
     */
    public final TextView lastNameHint;

    /**
     * Bound to id tvSave.
     */
    public final TextView saveButton;

    /**
     * Bound to id tvTitle.
     */
    public final TextView titleText;

    /**
     * Bound to id tvUnlink, the second AppCompatTextView. It is passed after titleText and before
     * unlinkMessage.
     */
    public final AppCompatTextView unlinkButton;

    /**
     * Bound to id tvUnlinkMessage, the last text view looked up.
     */
    public final TextView unlinkMessage;

    /**
     * Bound to id vDivider and kept as a plain View. bind therefore accepts any view type there
     * and never throws ClassCastException for it.
     */
    public final View divider;

    /**
     * Parameter order must match the argument order in bind. Several parameters share a type: five
     * TextInputEditText, five TorveFenTextInputLayout, five LinearLayout and thirteen TextView. A
     * swap still compiles but silently binds a field to the wrong view.
     */
    private ContactSheetBinding(FrameLayout paramFrameLayout1, ChipGroup paramChipGroup1, ChipGroup paramChipGroup2, ConstraintLayout paramConstraintLayout, TextInputEditText paramTextInputEditText1, TextInputEditText paramTextInputEditText2, TextInputEditText paramTextInputEditText3, TextInputEditText paramTextInputEditText4, TextInputEditText paramTextInputEditText5, FrameLayout paramFrameLayout2, FrameLayout paramFrameLayout3, FrameLayout paramFrameLayout4, ShapeableImageView paramShapeableImageView, AddLabelsView paramAddLabelsView, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, LinearLayout paramLinearLayout3, LinearLayout paramLinearLayout4, LinearLayout paramLinearLayout5, ProgressBar paramProgressBar, RecyclerView paramRecyclerView, NestedScrollView paramNestedScrollView, HorizontalScrollView paramHorizontalScrollView1, HorizontalScrollView paramHorizontalScrollView2, TorveFenTextInputLayout paramTorveFenTextInputLayout1, TorveFenTextInputLayout paramTorveFenTextInputLayout2, TorveFenTextInputLayout paramTorveFenTextInputLayout3, TorveFenTextInputLayout paramTorveFenTextInputLayout4, TorveFenTextInputLayout paramTorveFenTextInputLayout5, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, AppCompatTextView paramAppCompatTextView1, TextView paramTextView7, TextView paramTextView8, TextView paramTextView9, TextView paramTextView10, TextView paramTextView11, TextView paramTextView12, AppCompatTextView paramAppCompatTextView2, TextView paramTextView13, View paramView) {
        this.rootView = paramFrameLayout1;
        this.contactTypeGroup = paramChipGroup1;
        this.languageGroup = paramChipGroup2;
        this.rootLayout = paramConstraintLayout;
        this.addressInput = paramTextInputEditText1;
        this.birthdayInput = paramTextInputEditText2;
        this.descriptionInput = paramTextInputEditText3;
        this.firstNameInput = paramTextInputEditText4;
        this.lastNameInput = paramTextInputEditText5;
        this.deleteUserContainer = paramFrameLayout2;
        this.progressContainer = paramFrameLayout3;
        this.unlinkContactContainer = paramFrameLayout4;
        this.avatarImage = paramShapeableImageView;
        this.labelsContainer = paramAddLabelsView;
        this.aboutSection = paramLinearLayout1;
        this.contactInfoSection = paramLinearLayout2;
        this.containerLayout = paramLinearLayout3;
        this.methodsSection = paramLinearLayout4;
        this.unlinkContactSection = paramLinearLayout5;
        this.progressBar = paramProgressBar;
        this.methodsList = paramRecyclerView;
        this.scrollContainer = paramNestedScrollView;
        this.languageScrollView = paramHorizontalScrollView1;
        this.typeScrollView = paramHorizontalScrollView2;
        // The five wrappers take the same order as the five edit texts above, so the nth of each
        // group shares the same id suffix.
        this.addressLayout = paramTorveFenTextInputLayout1;
        this.birthdayLayout = paramTorveFenTextInputLayout2;
        this.descriptionLayout = paramTorveFenTextInputLayout3;
        this.firstNameLayout = paramTorveFenTextInputLayout4;
        this.lastNameLayout = paramTorveFenTextInputLayout5;
        this.aboutTitle = paramTextView1;
        this.addressHint = paramTextView2;
        this.birthdayHint = paramTextView3;
        this.cancelButton = paramTextView4;
        this.methodsTitle = paramTextView5;
        this.contactTypeHint = paramTextView6;
        this.deleteUserButton = paramAppCompatTextView1;
        this.descriptionHint = paramTextView7;
        this.firstNameHint = paramTextView8;
        this.languageHint = paramTextView9;
        this.lastNameHint = paramTextView10;
        this.saveButton = paramTextView11;
        this.titleText = paramTextView12;
        this.unlinkButton = paramAppCompatTextView2;
        this.unlinkMessage = paramTextView13;
        this.divider = paramView;
    }

    /**
     * i is reassigned before each lookup, so after any null it still names the failing id. When
     * several ids are missing, the alphabetically first is reported. For example, with etAddress
     * and tvSave both absent, the chain stops at etAddress.
     */
    public static ContactSheetBinding bind(View paramView) {
        int i = R.id.cgContactType;
        // findChildViewById searches the descendants of paramView and returns null when paramView
        // is not a ViewGroup. In that case this first lookup already fails and cgContactType is
        // reported.
        ChipGroup chipGroup1 = (ChipGroup)ViewBindings.findChildViewById(paramView, i);
        if (chipGroup1 != null) {
            i = R.id.cgLanguage;
            ChipGroup chipGroup2 = (ChipGroup)ViewBindings.findChildViewById(paramView, i);
            if (chipGroup2 != null) {
                i = R.id.contraintLayoutRoot;
                // This ConstraintLayout is a child of the root, which itself must be a
                // FrameLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(paramView, i);
                if (constraintLayout != null) {
                    i = R.id.etAddress;
                    TextInputEditText textInputEditText1 = (TextInputEditText)ViewBindings.findChildViewById(paramView, i);
                    if (textInputEditText1 != null) {
                        i = R.id.etBirthday;
                        TextInputEditText textInputEditText2 = (TextInputEditText)ViewBindings.findChildViewById(paramView, i);
                        if (textInputEditText2 != null) {
                            i = R.id.etDescription;
                            TextInputEditText textInputEditText3 = (TextInputEditText)ViewBindings.findChildViewById(paramView, i);
                            if (textInputEditText3 != null) {
                                i = R.id.etFirstName;
                                TextInputEditText textInputEditText4 = (TextInputEditText)ViewBindings.findChildViewById(paramView, i);
                                if (textInputEditText4 != null) {
                                    i = R.id.etLastName;
                                    TextInputEditText textInputEditText5 = (TextInputEditText)ViewBindings.findChildViewById(paramView, i);
                                    if (textInputEditText5 != null) {
                                        i = R.id.flDeleteUser;
                                        FrameLayout frameLayout1 = (FrameLayout)ViewBindings.findChildViewById(paramView, i);
                                        if (frameLayout1 != null) {
                                            i = R.id.flProgress;
                                            FrameLayout frameLayout2 = (FrameLayout)ViewBindings.findChildViewById(paramView, i);
                                            if (frameLayout2 != null) {
                                                i = R.id.flUnlinkContact;
                                                FrameLayout frameLayout3 = (FrameLayout)ViewBindings.findChildViewById(paramView, i);
                                                if (frameLayout3 != null) {
                                                    i = R.id.ivAvatar;
                                                    ShapeableImageView shapeableImageView = (ShapeableImageView)ViewBindings.findChildViewById(paramView, i);
                                                    if (shapeableImageView != null) {
                                                        i = R.id.labelsContainer;
                                                        // AddLabelsView is cast like the platform widgets,
                                                        // so the layout must declare exactly that class or a
                                                        // subclass at labelsContainer.
                                                        AddLabelsView addLabelsView = (AddLabelsView)ViewBindings.findChildViewById(paramView, i);
                                                        if (addLabelsView != null) {
                                                            i = R.id.llAbout;
                                                            LinearLayout linearLayout1 = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
                                                            if (linearLayout1 != null) {
                                                                i = R.id.llContactInfo;
                                                                LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
                                                                if (linearLayout2 != null) {
                                                                    i = R.id.llContainer;
                                                                    LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
                                                                    if (linearLayout3 != null) {
                                                                        i = R.id.llMethods;
                                                                        LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
                                                                        if (linearLayout4 != null) {
                                                                            i = R.id.llUnlinkContact;
                                                                            LinearLayout linearLayout5 = (LinearLayout)ViewBindings.findChildViewById(paramView, i);
                                                                            if (linearLayout5 != null) {
                                                                                i = R.id.pbProgress;
                                                                                // The id name matches one in the chat list layout,
                                                                                // but the search is scoped to paramView, so the two
                                                                                // layouts don't interfere.
                                                                                ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(paramView, i);
                                                                                if (progressBar != null) {
                                                                                    i = R.id.rvMethods;
                                                                                    RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(paramView, i);
                                                                                    if (recyclerView != null) {
                                                                                        i = R.id.scrollContainer;
                                                                                        NestedScrollView nestedScrollView = (NestedScrollView)ViewBindings.findChildViewById(paramView, i);
                                                                                        if (nestedScrollView != null) {
                                                                                            i = R.id.svLanguageContainer;
                                                                                            HorizontalScrollView horizontalScrollView1 = (HorizontalScrollView)ViewBindings.findChildViewById(paramView, i);
                                                                                            if (horizontalScrollView1 != null) {
                                                                                                i = R.id.svTypeContainer;
                                                                                                HorizontalScrollView horizontalScrollView2 = (HorizontalScrollView)ViewBindings.findChildViewById(paramView, i);
                                                                                                if (horizontalScrollView2 != null) {
                                                                                                    i = R.id.tilAddress;
                                                                                                    TorveFenTextInputLayout torveFenTextInputLayout1 = (TorveFenTextInputLayout)ViewBindings.findChildViewById(paramView, i);
                                                                                                    if (torveFenTextInputLayout1 != null) {
                                                                                                        i = R.id.tilBirthday;
                                                                                                        TorveFenTextInputLayout torveFenTextInputLayout2 = (TorveFenTextInputLayout)ViewBindings.findChildViewById(paramView, i);
                                                                                                        if (torveFenTextInputLayout2 != null) {
                                                                                                            i = R.id.tilDescription;
                                                                                                            TorveFenTextInputLayout torveFenTextInputLayout3 = (TorveFenTextInputLayout)ViewBindings.findChildViewById(paramView, i);
                                                                                                            if (torveFenTextInputLayout3 != null) {
                                                                                                                i = R.id.tilFirstName;
                                                                                                                TorveFenTextInputLayout torveFenTextInputLayout4 = (TorveFenTextInputLayout)ViewBindings.findChildViewById(paramView, i);
                                                                                                                if (torveFenTextInputLayout4 != null) {
                                                                                                                    i = R.id.tilLastName;
                                                                                                                    TorveFenTextInputLayout torveFenTextInputLayout5 = (TorveFenTextInputLayout)ViewBindings.findChildViewById(paramView, i);
                                                                                                                    if (torveFenTextInputLayout5 != null) {
                                                                                                                        i = R.id.tvAboutTitle;
                                                                                                                        TextView textView1 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                        if (textView1 != null) {
                                                                                                                            i = R.id.tvAddressHint;
                                                                                                                            TextView textView2 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                            if (textView2 != null) {
                                                                                                                                i = R.id.tvBirthdayHint;
                                                                                                                                TextView textView3 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                if (textView3 != null) {
                                                                                                                                    i = R.id.tvCancel;
                                                                                                                                    TextView textView4 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                    if (textView4 != null) {
                                                                                                                                        i = R.id.tvContactMethodsTitle;
                                                                                                                                        TextView textView5 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                        if (textView5 != null) {
                                                                                                                                            i = R.id.tvContactTypeHint;
                                                                                                                                            TextView textView6 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                            if (textView6 != null) {
                                                                                                                                                i = R.id.tvDeleteUser;
                                                                                                                                                // A plain TextView at tvDeleteUser would fail this
                                                                                                                                                // cast even though neighbouring tv ids accept one.
                                                                                                                                                AppCompatTextView appCompatTextView1 = (AppCompatTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                if (appCompatTextView1 != null) {
                                                                                                                                                    i = R.id.tvDescriptionHint;
                                                                                                                                                    TextView textView7 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                    if (textView7 != null) {
                                                                                                                                                        i = R.id.tvFirstNameHint;
                                                                                                                                                        TextView textView8 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                        if (textView8 != null) {
                                                                                                                                                            i = R.id.tvLanguageHint;
                                                                                                                                                            TextView textView9 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                            if (textView9 != null) {
                                                                                                                                                                i = R.id.tvLastNameHint;
                                                                                                                                                                TextView textView10 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                                if (textView10 != null) {
                                                                                                                                                                    i = R.id.tvSave;
                                                                                                                                                                    TextView textView11 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                                    if (textView11 != null) {
                                                                                                                                                                        i = R.id.tvTitle;
                                                                                                                                                                        TextView textView12 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                                        if (textView12 != null) {
                                                                                                                                                                            i = R.id.tvUnlink;
                                                                                                                                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                                            if (appCompatTextView2 != null) {
                                                                                                                                                                                i = R.id.tvUnlinkMessage;
                                                                                                                                                                                TextView textView13 = (TextView)ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                                                if (textView13 != null) {
                                                                                                                                                                                    i = R.id.vDivider;
                                                                                                                                                                                    // There is no cast here, so only the presence of
                                                                                                                                                                                    // vDivider is checked.
                                                                                                                                                                                    View view = ViewBindings.findChildViewById(paramView, i);
                                                                                                                                                                                    // Reached only when all 44 lookups succeed. The root
                                                                                                                                                                                    // is cast to FrameLayout here, after the children,
                                                                                                                                                                                    // so a wrong root type surfaces as
                                                                                                                                                                                    // ClassCastException rather than the missing-view
                                                                                                                                                                                    // message.
                                                                                                                                                                                    if (view != null)
                                                                                                                                                                                        return new ContactSheetBinding((FrameLayout)paramView, chipGroup1, chipGroup2, constraintLayout, textInputEditText1, textInputEditText2, textInputEditText3, textInputEditText4, textInputEditText5, frameLayout1, frameLayout2, frameLayout3, shapeableImageView, addLabelsView, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5, progressBar, recyclerView, nestedScrollView, horizontalScrollView1, horizontalScrollView2, torveFenTextInputLayout1, torveFenTextInputLayout2, torveFenTextInputLayout3, torveFenTextInputLayout4, torveFenTextInputLayout5, textView1, textView2, textView3, textView4, textView5, textView6, appCompatTextView1, textView7, textView8, textView9, textView10, textView11, textView12, appCompatTextView2, textView13, view);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName resolves i to its name in
        // package:type/entry form, so a missing tvSave gives a message ending in id/tvSave.
        String str = paramView.getResources().getResourceName(i);
        // NullPointerException is unchecked, so it propagates through inflate to its caller
        // without any declaration.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public static ContactSheetBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
        // The parent is passed so the inflater can build layout params for it, while attachToRoot
        // false leaves attaching to the step below.
        View view = paramLayoutInflater.inflate(R.layout.fragment_opp_man_add_contact, paramViewGroup, false);
        // A true flag needs a non-null paramViewGroup, since addView is called on it. The view is
        // added before bind, so a bind failure leaves it already attached.
        if (paramBoolean)
            paramViewGroup.addView(view);
        // bind runs against the inflated root, not the parent, so lookups stay inside this layout.
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        // Returns the same root that bind received, which inflate has also added to the parent
        // when asked.
        return this.rootView;
    }
}
