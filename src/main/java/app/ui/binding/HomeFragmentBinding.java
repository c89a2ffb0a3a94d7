/*
 * Holds typed references to the views of a home screen rooted in a CoordinatorLayout. These are a
 * collapsing app bar with a logo, a greeting, a user avatar, shimmer placeholders and a header
 * menu; three count blocks, each pairing an icon with a number; a daily info strip; a chat bot
 * entry; areas for channels and tasks; a container for a widget fragment; and a nested binding for
 * featured communities. bind is the only factory. It looks up each child in a fixed order, wraps
 * the featured communities view in its own binding, and throws, naming the first id that is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and assigned once in the private constructor, so an instance describes
 * exactly one view tree; a rebuilt tree needs a new bind call.
 */
public final class HomeFragmentBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout because bind casts the root to it. The same object is also stored in
   * contentCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * badges, points and tasks are typed as plain View, so any kind of view under those ids passes
   * the lookup without a ClassCastException.
   */
  @NonNull
  public final View badges;

  @NonNull
  public final MaterialButton btnNotifications;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final FrameLayout channelsContainer;

  @NonNull
  public final Space channelsTopSpace;

  @NonNull
  public final RelativeLayout chatBot;

  /**
   * Always the same object as rootView; bind takes it from the root and does not search for it
   * among the children.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final RelativeLayout dailyInfoContainer;

  @NonNull
  public final TranslatableCompatTextView dailyInfoText;

  /**
   * A nested binding, not a view. It wraps the view found under R.id.featured_communities, so the
   * children of that section are reached through this object.
   */
  @NonNull
  public final FeaturedCommunitiesBinding featuredCommunities;

  /**
   * The first, second and third blocks each pair a container with an icon and a count text. bind
   * finds the three groups independently and does not check how they nest.
   */
  @NonNull
  public final RelativeLayout firstBlock;

  @NonNull
  public final TextView firstCount;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final FragmentContainerView fragmentContainerWidgets;

  @NonNull
  public final RelativeLayout headerMenuContainer;

  @NonNull
  public final TranslatableCompatTextView helloText;

  /**
   * Found under R.id.ivChatBotIcon, an id whose name differs from the field name.
   */
  @NonNull
  public final CircleImageView chatBotIcon;

  @NonNull
  public final ShapeableImageView logoImage;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final RelativeLayout mainHeaderContent;

  @NonNull
  public final View points;

  @NonNull
  public final RelativeLayout secondBlock;

  @NonNull
  public final TextView secondCount;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout shimmerAvatar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final NestedScrollView taskScrollRoot;

  @NonNull
  public final View tasks;

  @NonNull
  public final FrameLayout tasksContainer;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final RelativeLayout thirdBlock;

  @NonNull
  public final TextView thirdCount;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final RelativeLayout userProfileContainer;

  @NonNull
  public final LinearLayout userProgressLayout;

  /**
   * ynbCampaignName is a plain TextView and ynbCampaignWeek is a TranslatableCompatTextView. The
   * declared types must match the views in the layout, or bind fails with a ClassCastException
   * rather than a missing-view message.
   */
  @NonNull
  public final TextView ynbCampaignName;

  @NonNull
  public final TranslatableCompatTextView ynbCampaignWeek;

  /**
   * Private and called only from bind, after every lookup has succeeded. It stores the 39
   * references as given and validates none of them.
   */
  private HomeFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View badges, @NonNull MaterialButton btnNotifications,
      @NonNull MaterialButton btnSearch, @NonNull FrameLayout channelsContainer,
      @NonNull Space channelsTopSpace, @NonNull RelativeLayout chatBot,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull RelativeLayout dailyInfoContainer,
      @NonNull TranslatableCompatTextView dailyInfoText,
      @NonNull FeaturedCommunitiesBinding featuredCommunities,
      @NonNull RelativeLayout firstBlock, @NonNull TextView firstCount,
      @NonNull ImageView firstIcon, @NonNull FragmentContainerView fragmentContainerWidgets,
      @NonNull RelativeLayout headerMenuContainer, @NonNull TranslatableCompatTextView helloText,
      @NonNull CircleImageView chatBotIcon, @NonNull ShapeableImageView logoImage,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull RelativeLayout mainHeaderContent,
      @NonNull View points, @NonNull RelativeLayout secondBlock, @NonNull TextView secondCount,
      @NonNull ImageView secondIcon, @NonNull LinearLayout shimmerAvatar,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull NestedScrollView taskScrollRoot,
      @NonNull View tasks, @NonNull FrameLayout tasksContainer,
      @NonNull LinearLayout textContainer, @NonNull RelativeLayout thirdBlock,
      @NonNull TextView thirdCount, @NonNull ImageView thirdIcon,
      @NonNull ShapeableImageView userAvatar, @NonNull RelativeLayout userProfileContainer,
      @NonNull LinearLayout userProgressLayout, @NonNull TextView ynbCampaignName,
      @NonNull TranslatableCompatTextView ynbCampaignWeek) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.badges = badges;
    this.btnNotifications = btnNotifications;
    this.btnSearch = btnSearch;
    this.channelsContainer = channelsContainer;
    this.channelsTopSpace = channelsTopSpace;
    this.chatBot = chatBot;
    this.contentCoordinator = contentCoordinator;
    this.dailyInfoContainer = dailyInfoContainer;
    this.dailyInfoText = dailyInfoText;
    this.featuredCommunities = featuredCommunities;
    this.firstBlock = firstBlock;
    this.firstCount = firstCount;
    this.firstIcon = firstIcon;
    this.fragmentContainerWidgets = fragmentContainerWidgets;
    this.headerMenuContainer = headerMenuContainer;
    this.helloText = helloText;
    this.chatBotIcon = chatBotIcon;
    this.logoImage = logoImage;
    this.mainCollapsing = mainCollapsing;
    this.mainHeaderContent = mainHeaderContent;
    this.points = points;
    this.secondBlock = secondBlock;
    this.secondCount = secondCount;
    this.secondIcon = secondIcon;
    this.shimmerAvatar = shimmerAvatar;
    this.shimmerViewContainer = shimmerViewContainer;
    this.taskScrollRoot = taskScrollRoot;
    this.tasks = tasks;
    this.tasksContainer = tasksContainer;
    this.textContainer = textContainer;
    this.thirdBlock = thirdBlock;
    this.thirdCount = thirdCount;
    this.thirdIcon = thirdIcon;
    this.userAvatar = userAvatar;
    this.userProfileContainer = userProfileContainer;
    this.userProgressLayout = userProgressLayout;
    this.ynbCampaignName = ynbCampaignName;
    this.ynbCampaignWeek = ynbCampaignWeek;
  }

  /**
   * Returns the same object as contentCoordinator.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the ids in the order below and sets id before each lookup, so a break leaves id naming
   * the first absent view. Nothing after that point is searched, so one failure reports exactly
   * one missing id even when several are gone.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The date picker screen uses the same app_bar_layout id for its app bar. Each bind searches
      // only under the root it is given, so the shared name does not clash.
      id = R.id.app_bar_layout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.badges;
      // Because the field is typed View, this lookup can fail only when the id is absent, never
      // because of the view's type.
      View badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      MaterialButton btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      // btnNotifications and btnSearch are both MaterialButton, so swapping their ids in the
      // layout would pass every check here and only show up as wrong behaviour.
      id = R.id.btnSearch;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.channels_container;
      FrameLayout channelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelsContainer == null) {
        break missingId;
      }

      id = R.id.channelsTopSpace;
      Space channelsTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (channelsTopSpace == null) {
        break missingId;
      }

      id = R.id.chat_bot;
      RelativeLayout chatBot = ViewBindings.findChildViewById(rootView, id);
      if (chatBot == null) {
        break missingId;
      }

      // The content coordinator is the root itself, taken by a cast because the child search never
      // tests the root. If the root is not a CoordinatorLayout, this throws ClassCastException
      // before any of the later lookups run.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.daily_info_container;
      RelativeLayout dailyInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyInfoContainer == null) {
        break missingId;
      }

      id = R.id.daily_info_text;
      TranslatableCompatTextView dailyInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dailyInfoText == null) {
        break missingId;
      }

      id = R.id.featured_communities;
      // Looked up as a plain View first, so that an absent section is reported through the common
      // missing-id path under featured_communities.
      View featuredCommunities = ViewBindings.findChildViewById(rootView, id);
      if (featuredCommunities == null) {
        break missingId;
      }
      // The nested bind runs before every lookup that follows it. If it throws, those later ids
      // are never checked, and its exception, not the one from this method, reaches the caller.
      FeaturedCommunitiesBinding binding_featuredCommunities = FeaturedCommunitiesBinding.bind(featuredCommunities);

      id = R.id.first_block;
      RelativeLayout firstBlock = ViewBindings.findChildViewById(rootView, id);
      if (firstBlock == null) {
        break missingId;
      }

      id = R.id.first_count;
      TextView firstCount = ViewBindings.findChildViewById(rootView, id);
      if (firstCount == null) {
        break missingId;
      }

      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.fragmentContainerWidgets;
      // Only the FragmentContainerView itself must exist when bind runs; whatever fragment is
      // later placed in it plays no part in the lookup.
      FragmentContainerView fragmentContainerWidgets = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerWidgets == null) {
        break missingId;
      }

      id = R.id.header_menu_container;
      RelativeLayout headerMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerMenuContainer == null) {
        break missingId;
      }

      id = R.id.hello_text;
      TranslatableCompatTextView helloText = ViewBindings.findChildViewById(rootView, id);
      if (helloText == null) {
        break missingId;
      }

      // The id is ivChatBotIcon while the field is chatBotIcon, so a missing-view message shows
      // the id form.
      id = R.id.ivChatBotIcon;
      CircleImageView chatBotIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatBotIcon == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ShapeableImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.main_header_content;
      RelativeLayout mainHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (mainHeaderContent == null) {
        break missingId;
      }

      // points, like badges and tasks, is typed View and accepts any kind of view under its id.
      id = R.id.points;
      View points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.second_block;
      RelativeLayout secondBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondBlock == null) {
        break missingId;
      }

      id = R.id.second_count;
      TextView secondCount = ViewBindings.findChildViewById(rootView, id);
      if (secondCount == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.shimmer_avatar;
      LinearLayout shimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAvatar == null) {
        break missingId;
      }

      // The shimmer container and the shimmer_avatar placeholder are ordinary children here;
      // starting or stopping any shimmer is left to the callers.
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // taskScrollRoot, tasks and tasksContainer are found independently under the root; bind does
      // not check whether one lies inside another.
      id = R.id.taskScrollRoot;
      NestedScrollView taskScrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (taskScrollRoot == null) {
        break missingId;
      }

      id = R.id.tasks;
      View tasks = ViewBindings.findChildViewById(rootView, id);
      if (tasks == null) {
        break missingId;
      }

      id = R.id.tasks_container;
      FrameLayout tasksContainer = ViewBindings.findChildViewById(rootView, id);
      if (tasksContainer == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.third_block;
      RelativeLayout thirdBlock = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlock == null) {
        break missingId;
      }

      id = R.id.third_count;
      TextView thirdCount = ViewBindings.findChildViewById(rootView, id);
      if (thirdCount == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // userAvatar and logoImage share the type ShapeableImageView, so a mix-up between their ids
      // would also pass the type check.
      id = R.id.user_avatar;
      ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_profile_container;
      RelativeLayout userProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (userProfileContainer == null) {
        break missingId;
      }

      id = R.id.user_progress_layout;
      LinearLayout userProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProgressLayout == null) {
        break missingId;
      }

      // The ynb_campaign ids are the last lookups, so a failure here means every earlier view,
      // including the nested featured communities binding, was already found.
      id = R.id.ynb_campaign_name;
      TextView ynbCampaignName = ViewBindings.findChildViewById(rootView, id);
      if (ynbCampaignName == null) {
        break missingId;
      }

      id = R.id.ynb_campaign_week;
      TranslatableCompatTextView ynbCampaignWeek = ViewBindings.findChildViewById(rootView, id);
      if (ynbCampaignWeek == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter list exactly. Many neighbouring
      // parameters share a type, such as the three count texts or the block layouts, so a swap
      // would compile and silently store the wrong view in a field.
      return new HomeFragmentBinding((CoordinatorLayout) rootView, appBar, badges, btnNotifications,
          btnSearch, channelsContainer, channelsTopSpace, chatBot, contentCoordinator,
          dailyInfoContainer, dailyInfoText, binding_featuredCommunities, firstBlock, firstCount,
          firstIcon, fragmentContainerWidgets, headerMenuContainer, helloText, chatBotIcon,
          logoImage, mainCollapsing, mainHeaderContent, points, secondBlock, secondCount,
          secondIcon, shimmerAvatar, shimmerViewContainer, taskScrollRoot, tasks, tasksContainer,
          textContainer, thirdBlock, thirdCount, thirdIcon, userAvatar, userProfileContainer,
          userProgressLayout, ynbCampaignName, ynbCampaignWeek);
    }
    // Reached only by a break, with id naming the first absent view; for example,
    // R.id.tasks_container when every earlier id resolved. getResourceName turns it into the
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
