/*
 * Runs the story-map selection screen. One message handler sets the screen up, paints a scrolling
 * list of 18 map boxes with badges, award icons and scores, and turns keys, pointer drags and taps
 * into selection changes or a map launch. SelectStoryMap and EnsureSelStoryMapBoxIsVisible keep
 * MapsScrollPos so that the selected box lies inside the list box. StoryMapIsAvail allows
 * launching and detail painting only when an award was earned on the previous map. State lives in
 * static fields shared across messages: press stores the drag's starting scroll position, drag
 * scrolls from it and release clears it, so press must come before drag and release;
 * Integer.MIN_VALUE marks unset times and positions.
 */
package unnamed;

import com.herocraft.sdk.Strings;

public class Game {
   /**
    * Current GUI clock value; copied into SelMapFlashStartTime when a map is launched.
    */
   static int GUITime = 0;
   /**
    * Pointer Y where the drag began; the drag handler measures movement from it. Integer.MIN_VALUE
    * until set.
    */
   static int DragStartPointerY = Integer.MIN_VALUE;
   static boolean MenuButton_Selected = false;
   /**
    * Integer.MIN_VALUE means no flash; the paint loop copies each row's flash start here before
    * PaintMenuButton.
    */
   static int MenuButton_FlashStartTime = Integer.MIN_VALUE;
   /**
    * Set to GUITime when the selected map is launched; while it is not Integer.MIN_VALUE, that row
    * is painted and hit-tested at full height whatever the show animation reports.
    */
   static int SelMapFlashStartTime;
   static PackFont TitleFont;
   static PackFont ContentFont;
   static boolean DragIsLocal;
   static int MapsAllRange;
   static int MapsVisRange;
   /**
    * Vertical offset added to every row's Y; drags keep it within 0 to MapsAllRange minus
    * MapsVisRange.
    */
   static int MapsScrollPos;
   /**
    * Scroll position when the current press began inside the list box, or Integer.MIN_VALUE when
    * no drag is active.
    */
   static int MapsDragStartScrollPos;
   static int MapsShowIndex;
   static int SelMapIndex;
   static int TotalScoreBarShowIndex;
   static int GameMode;
   /**
    * Set to 6 while the handler runs and back to 0 when it returns normally.
    */
   static int oldScreenId = 0;

   static void StoryMapsScreen_HandleMessage(int msg, int arg1, int arg2) {
      oldScreenId = 6;
      switch (msg) {
         case 0:
            // Setup: two show widgets are created, one for the map rows and one for the
            // total-score bar, scroll and flash state are reset and the first map is selected,
            // which also scrolls it into view.
            AddScreenTitle(Strings.getProperty("maps"));
            MapsShowIndex = AddWidgetShow();
            MapsScrollPos = 0;
            MapsDragStartScrollPos = Integer.MIN_VALUE;
            SelMapFlashStartTime = Integer.MIN_VALUE;
            TotalScoreBarShowIndex = AddWidgetShow();
            AddSwitches(6, 5);
            SelectStoryMap(0);
            break;
         // Messages 5 and 6 leave for screens 4 and 7.
         case 5:
            ChangeScreen(4);
            break;
         case 6:
            ChangeScreen(7);
            break;
         case 9:
            // arg1 3 launches the selected map if it is available; 6 and 7 move the selection by
            // one, stopping at indexes 17 and 0.
            switch (arg1) {
               case 3:
                  // The box is scrolled into view first so that the flashing row painted
                  // afterwards lies inside the list box.
                  EnsureSelStoryMapBoxIsVisible();
                  if (StoryMapIsAvail(SelMapIndex)) {
                     // Recording GUITime makes the paint loop draw this row at full height with a
                     // flash, even when the other rows are hidden.
                     SelMapFlashStartTime = GUITime;
                     Reset();
                     demoend(SelMapIndex, 0);
                     toLockScreenOrMap();
                  }
                  break;
               case 6:
                  int nextIndex = SelMapIndex + 1;
                  if (nextIndex < 18) {
                     SelectStoryMap(nextIndex);
                  }
                  break;
               case 7:
                  int prevIndex = SelMapIndex - 1;
                  if (prevIndex >= 0) {
                     SelectStoryMap(prevIndex);
                  }
            }
            break;
         case 10: {
            // Centring offsets; the shift applies after the subtraction, so a 320-wide layout on a
            // 360-wide screen gives offsetX 20. A narrower screen gives a negative offset, which
            // switches several items below to fixed positions.
            int offsetX = Global.ScreenWidth - Anim.MapsScreen_ScreenWidth >> 1;
            int offsetY = Global.ScreenHeight - Anim.MapsScreen_ScreenHeight >> 1;
            int boxMinX = Anim.MapsScreen_MapBox1MinX + offsetX;
            int boxMaxX = Anim.MapsScreen_MapBox1MaxX + offsetX;
            int boxHeight = Anim.MapsScreen_MapBox1MaxY - Anim.MapsScreen_MapBox1MinY;
            // Distance between neighbouring boxes; row i sits i steps from box 1 and is shifted by
            // the scroll position.
            int boxStep = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
            int listMinY = Anim.MapsScreen_ListBoxMinY + offsetY;
            int listMaxY = Anim.MapsScreen_ListBoxMaxY + offsetY;
            // The clip's top is ScreenHeight minus listMaxY, so the layout's Y range is flipped
            // against the screen height; rows outside the list box are cut off.
            Global.Graphics2D.setClip(0, Global.ScreenHeight - listMaxY, Global.ScreenWidth, listMaxY - listMinY);

            for (int mapIndex = 0; mapIndex < 18; mapIndex++) {
               int flashStartTime;
               int height;
               // The flashing selected row always uses full height; other rows follow the widget's
               // animated height and are skipped when it is zero.
               if (mapIndex == SelMapIndex && SelMapFlashStartTime != Integer.MIN_VALUE) {
                  height = boxHeight;
                  flashStartTime = SelMapFlashStartTime;
               } else {
                  height = WidgetShowCalcHeight(MapsShowIndex, boxHeight);
                  if (height == 0) {
                     continue;
                  }

                  flashStartTime = Integer.MIN_VALUE;
               }

               // Example: with boxStep 40 and MapsScrollPos 0, map 3 has rowY equal to offsetY
               // minus 120; scrolling by 40 moves it to where map 2 was.
               int rowY = offsetY - mapIndex * boxStep + MapsScrollPos;
               int centerY = (Anim.MapsScreen_MapBox1MinY + Anim.MapsScreen_MapBox1MaxY >> 1) + rowY;
               int rowMinY = centerY - (height >> 1);
               // Rows are half-open ranges; a row from 10 to 30 against a list from 25 to 100
               // overlaps because 25 < 30, while a row ending at 25 does not.
               int rowMaxY = rowMinY + height;
               // Only paint rows that intersect the list box
               if (Math.max(rowMinY, listMinY) < Math.min(rowMaxY, listMaxY)) {
                  // Button parameters are reset for each row so that the previous row's flash and
                  // selection never carry over.
                  ResetMenuButtonParams();
                  MenuButton_FlashStartTime = flashStartTime;
                  MenuButton_Selected = mapIndex == SelMapIndex;
                  PaintMenuButton(boxMinX, boxMaxX, rowMinY, rowMaxY);
                  // Contents are drawn only when the row is at full height, never during its grow
                  // animation.
                  if (height == boxHeight) {
                     if (StoryMapIsAvail(mapIndex)) {
                        Global.TextBuf_Reset();
                        // The badge text is the one-based map number, written before the tier is
                        // chosen.
                        Global.TextBuf_WriteInt_2Digits(mapIndex + 1);
                        // The score slot comes from GameMode and the selected map index, and this
                        // row's index is passed alongside it.
                        int maxScore = StoryMapMaxScore(GetScoresNum(GameMode, SelMapIndex), mapIndex);
                        int goldenScore = MapInfo.StoryMaps_GoldenScore[mapIndex];
                        int badgeX;
                        int badgeY;
                        // Tiers are checked from golden down: a score equal to the golden
                        // threshold earns golden, a score at or above the silver threshold earns
                        // silver, and anything lower gets bronze.
                        if (maxScore >= goldenScore) {
                           badgeX = Anim.MapsScreen_GoldenBadgePosX + offsetX;
                           // On screens narrower than the layout, the badge is pinned to X 56
                           // instead of the offset position.
                           if (offsetX < 0) {
                              badgeX = 56;
                           }

                           badgeY = Anim.MapsScreen_GoldenBadgePosY + rowY;
                           AnimPlayer.SetPos(badgeX, badgeY);
                           AnimPlayer.Paint(Anim.GoldenBadge, 0);
                           PaintTextBuf(
                              TitleFont,
                              'C',
                              badgeX + (Anim.GoldenBadge_TextMinX + Anim.GoldenBadge_TextMaxX >> 1),
                              'C',
                              badgeY + (Anim.GoldenBadge_TextMinY + Anim.GoldenBadge_TextMaxY >> 1)
                           );
                        } else if (maxScore >= MapInfo.StoryMaps_SilverScore[mapIndex]) {
                           badgeX = Anim.MapsScreen_SilverBadgePosX + offsetX;
                           if (offsetX < 0) {
                              badgeX = 56;
                           }

                           badgeY = Anim.MapsScreen_SilverBadgePosY + rowY;
                           AnimPlayer.SetPos(badgeX, badgeY);
                           AnimPlayer.Paint(Anim.SilverBadge, 0);
                           PaintTextBuf(
                              TitleFont,
                              'C',
                              badgeX + (Anim.SilverBadge_TextMinX + Anim.SilverBadge_TextMaxX >> 1),
                              'C',
                              badgeY + (Anim.SilverBadge_TextMinY + Anim.SilverBadge_TextMaxY >> 1)
                           );
                        } else {
                           badgeX = Anim.MapsScreen_BronzeBadgePosX + offsetX;
                           if (offsetX < 0) {
                              badgeX = 56;
                           }

                           badgeY = Anim.MapsScreen_BronzeBadgePosY + rowY;
                           AnimPlayer.SetPos(badgeX, badgeY);
                           AnimPlayer.Paint(Anim.BronzeBadge, 0);
                           PaintTextBuf(
                              TitleFont,
                              'C',
                              badgeX + (Anim.BronzeBadge_TextMinX + Anim.BronzeBadge_TextMaxX >> 1),
                              'C',
                              badgeY + (Anim.BronzeBadge_TextMinY + Anim.BronzeBadge_TextMaxY >> 1)
                           );
                        }

                        // Award icons are laid out left to right; missing awards use frame 1
                        int awardStep = Anim.MapsScreen_Award2PosX - Anim.MapsScreen_Award1PosX;
                        // awardX advances only after an icon is drawn, so features a map lacks
                        // leave no gap; for example, a map with mechs but no weak enemies or goal
                        // units draws EradicateMechs right after FinishHealthy.
                        int awardX = Anim.MapsScreen_Award1PosX + offsetX;
                        int awardY = Anim.MapsScreen_Award1PosY + rowY;
                        if (offsetX < 0) {
                           // Narrow screens pin the first award icon to X 112.
                           awardX = 112;
                        }

                        AnimPlayer.SetPos(awardX, awardY);
                        // FinishHealthy, award 0, is shown for every available map; frame 0 is
                        // used when the award is earned.
                        AnimPlayer.Paint(Anim.MapAward_FinishHealthy, HasStoryMapAward(mapIndex, 0) ? 0 : 1);
                        awardX += awardStep;
                        if (MapInfo.StoryMapHasWeakEnemies(mapIndex)) {
                           AnimPlayer.SetPos(awardX, awardY);
                           AnimPlayer.Paint(Anim.MapAward_Clear, HasStoryMapAward(mapIndex, 1) ? 0 : 1);
                           awardX += awardStep;
                        }

                        if (MapInfo.StoryMapHasGoalUnits(mapIndex)) {
                           AnimPlayer.SetPos(awardX, awardY);
                           AnimPlayer.Paint(Anim.MapAward_EradicateVIPs, HasStoryMapAward(mapIndex, 2) ? 0 : 1);
                           awardX += awardStep;
                        }

                        if (MapInfo.StoryMapHasMechs(mapIndex)) {
                           AnimPlayer.SetPos(awardX, awardY);
                           AnimPlayer.Paint(Anim.MapAward_EradicateMechs, HasStoryMapAward(mapIndex, 3) ? 0 : 1);
                           awardX += awardStep;
                        }

                        if (MapInfo.StoryMapHasTunnel(mapIndex)) {
                           AnimPlayer.SetPos(awardX, awardY);
                           AnimPlayer.Paint(Anim.MapAward_SurviveInTunnel, HasStoryMapAward(mapIndex, 4) ? 0 : 1);
                        }

                        // The buffer is refilled with the max score, right-aligned at 20 pixels
                        // from the screen edge on narrow screens, or at the layout's score column
                        // otherwise.
                        Global.TextBuf_Reset();
                        Global.TextBuf_WriteInt(maxScore);
                        if (offsetX < 0) {
                           PaintTextBuf(TitleFont, 'R', Global.ScreenWidth - 20, 'C', centerY);
                        } else {
                           PaintTextBuf(TitleFont, 'R', Anim.MapsScreen_ScoreTextMaxX + offsetX, 'C', centerY);
                        }
                     } else {
                        // Unavailable maps show only a lock centred in the box.
                        AnimPlayer.SetPos(boxMinX + boxMaxX >> 1, centerY);
                        AnimPlayer.Paint(Anim.MapLock, 0);
                     }
                  }
               }
            }

            // The full-screen clip is restored so that the scroll bar and total bar are not cut to
            // the list box.
            Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
            // The scroll bar appears only when the list is longer than its visible part and the
            // widget height is non-zero.
            if (MapsVisRange < MapsAllRange) {
               int scrollBarFullHeight = Anim.MapsScreen_ScrollBarMaxY - Anim.MapsScreen_ScrollBarMinY;
               int scrollBarHeight = WidgetShowCalcHeight(MapsShowIndex, scrollBarFullHeight);
               if (scrollBarHeight != 0) {
                  int scrollBarMinX = Anim.MapsScreen_ScrollBarMinX + offsetX;
                  int scrollBarMaxX = Anim.MapsScreen_ScrollBarMaxX + offsetX;
                  // The bar grows outward from its layout midpoint.
                  int scrollBarMinY = (Anim.MapsScreen_ScrollBarMinY + Anim.MapsScreen_ScrollBarMaxY >> 1) + offsetY - (scrollBarHeight >> 1);
                  int scrollBarMaxY = scrollBarMinY + scrollBarHeight;
                  // Narrow screens dock the bar at the right edge, using the book window's bar
                  // width.
                  if (offsetX < 0) {
                     scrollBarMaxX = Global.ScreenWidth;
                     scrollBarMinX = scrollBarMaxX - (Anim.BookWindow_ScrollBarMaxX - Anim.BookWindow_ScrollBarMinX);
                  }

                  PaintScrollBar(scrollBarMinX, scrollBarMaxX, scrollBarMinY, scrollBarMaxY, MapsAllRange, MapsVisRange, MapsScrollPos);
               }
            }

            int totalBarFullHeight = Anim.MapsScreen_TotalScoreBarMaxY - Anim.MapsScreen_TotalScoreBarMinY;
            int totalBarHeight = WidgetShowCalcHeight(TotalScoreBarShowIndex, totalBarFullHeight);
            if (totalBarHeight != 0) {
               // While partly shown, the bar is clipped to a band centred on its midpoint and
               // flipped against ScreenHeight like the list clip; for example, full height 40 at
               // half shown clips to 20 pixels.
               if (totalBarHeight < totalBarFullHeight) {
                  int totalBarMaxY = (Anim.MapsScreen_TotalScoreBarMinY + Anim.MapsScreen_TotalScoreBarMaxY >> 1) - (totalBarHeight >> 1) + totalBarHeight;
                  Global.Graphics2D.setClip(0, Global.ScreenHeight - totalBarMaxY, Global.ScreenWidth, totalBarHeight);
               }

               AnimPlayer.SetPos(offsetX, 0);
               // The bar is painted as a visible node of the whole MapsScreen animation, then the
               // node parameters are reset.
               AnimPlayer.SetNodeVis(Anim.MapsScreen_TotalScoreBar, true);
               AnimPlayer.Paint(Anim.MapsScreen, 0);
               AnimPlayer.ResetNodeParams();
               if (totalBarHeight < totalBarFullHeight) {
                  Global.Graphics2D.setClip(0, 0, Global.ScreenWidth, Global.ScreenHeight);
               }

               // The text appears only once the bar is fully shown.
               if (totalBarHeight == totalBarFullHeight) {
                  boolean useContentFont;
                  // A 360-wide canvas uses ContentFont for the total line; all other widths use
                  // TitleFont.
                  if (ScreenCanvas.width == 360) {
                     useContentFont = true;
                  } else {
                     useContentFont = false;
                  }

                  if (offsetX < 0) {
                     PaintText(
                        Strings.getProperty("total_score"),
                        useContentFont ? ContentFont : TitleFont,
                        'L',
                        0,
                        'C',
                        Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY >> 1
                     );
                  } else {
                     PaintText(
                        Strings.getProperty("total_score"),
                        useContentFont ? ContentFont : TitleFont,
                        'L',
                        Anim.MapsScreen_TotalScoreTextMinX + offsetX,
                        'C',
                        Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY >> 1
                     );
                  }

                  Global.TextBuf_Reset();
                  // The total comes from getScore for the same score slot used for the rows,
                  // written as a long.
                  Global.TextBuf_WriteLong(getScore(GetScoresNum(GameMode, SelMapIndex)));
                  if (offsetX < 0) {
                     PaintTextBuf(
                        useContentFont ? ContentFont : TitleFont,
                        'R',
                        Global.ScreenWidth,
                        'C',
                        Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY >> 1
                     );
                  } else {
                     PaintTextBuf(
                        useContentFont ? ContentFont : TitleFont,
                        'R',
                        Anim.MapsScreen_TotalScoreTextMaxX + offsetX,
                        'C',
                        Anim.MapsScreen_TotalScoreTextMinY + Anim.MapsScreen_TotalScoreTextMaxY >> 1
                     );
                  }
               }
            }
            break;
         }
         case 15: {
            // Pointer pressed: start dragging when inside the list box
            int offsetX = Global.ScreenWidth - Anim.MapsScreen_ScreenWidth >> 1;
            int offsetY = Global.ScreenHeight - Anim.MapsScreen_ScreenHeight >> 1;
            int listMinX = Anim.MapsScreen_ListBoxMinX + offsetX;
            int listMaxX = Anim.MapsScreen_ListBoxMaxX + offsetX;
            int listMinY = Anim.MapsScreen_ListBoxMinY + offsetY;
            int listMaxY = Anim.MapsScreen_ListBoxMaxY + offsetY;
            // Half-open bounds test; a press outside the box leaves MapsDragStartScrollPos unset,
            // so later drag messages do nothing.
            if (listMinX <= Kbd.PointerX && Kbd.PointerX < listMaxX && listMinY <= Kbd.PointerY && Kbd.PointerY < listMaxY) {
               MapsDragStartScrollPos = MapsScrollPos;
               // Returning here skips the closing reset, so oldScreenId stays at 6.
               return;
            }
            break;
         }
         case 16: {
            // Pointer dragged: scroll the list
            int startScrollPos = MapsDragStartScrollPos;
            // Scrolls only for a drag that began in the list box, is not local, and has room to
            // scroll.
            if (startScrollPos != Integer.MIN_VALUE && !DragIsLocal && MapsVisRange < MapsAllRange) {
               // Example: start 40, pointer 15 past DragStartPointerY, MapsAllRange 500 and
               // MapsVisRange 300 give 55, kept within 0 to 200.
               MapsScrollPos = Global.Clamp(startScrollPos + (Kbd.PointerY - DragStartPointerY), 0, MapsAllRange - MapsVisRange);
            }
            break;
         }
         case 17:
            // Pointer released: a local drag acts as a tap on a map box
            if (MapsDragStartScrollPos != Integer.MIN_VALUE) {
               // Cleared first so that every release ends the drag, whatever the hit result.
               MapsDragStartScrollPos = Integer.MIN_VALUE;
               if (DragIsLocal) {
                  int offsetY = Global.ScreenHeight - Anim.MapsScreen_ScreenHeight >> 1;
                  int listMinY = Anim.MapsScreen_ListBoxMinY + offsetY;
                  int listMaxY = Anim.MapsScreen_ListBoxMaxY + offsetY;
                  int hitIndex;
                  // Breaking out of the labelled block keeps hitIndex at the hit row; falling out
                  // of it, including after the loop reaches 18, sets Integer.MIN_VALUE.
                  findHit: {
                     if (listMinY <= Kbd.PointerY && Kbd.PointerY < listMaxY) {
                        int offsetX = Global.ScreenWidth - Anim.MapsScreen_ScreenWidth >> 1;
                        int boxMinX = Anim.MapsScreen_MapBox1MinX + offsetX;
                        int boxMaxX = Anim.MapsScreen_MapBox1MaxX + offsetX;
                        if (boxMinX <= Kbd.PointerX && Kbd.PointerX < boxMaxX) {
                           int boxHeight = Anim.MapsScreen_MapBox1MaxY - Anim.MapsScreen_MapBox1MinY;
                           int boxStep = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
                           // Rows are hit-tested with the same geometry as painting, so hidden
                           // rows are skipped and the flashing row keeps full height.
                           for (hitIndex = 0; hitIndex < 18; hitIndex++) {
                              int height;
                              if (hitIndex == SelMapIndex && SelMapFlashStartTime != Integer.MIN_VALUE) {
                                 height = boxHeight;
                              } else {
                                 height = WidgetShowCalcHeight(MapsShowIndex, boxHeight);
                                 if (height == 0) {
                                    continue;
                                 }
                              }

                              int rowY = offsetY - hitIndex * boxStep + MapsScrollPos;
                              int rowMinY = (Anim.MapsScreen_MapBox1MinY + Anim.MapsScreen_MapBox1MaxY >> 1) + rowY - (height >> 1);
                              if (rowMinY <= Kbd.PointerY && Kbd.PointerY < height + rowMinY) {
                                 break findHit;
                              }
                           }
                        }
                     }

                     hitIndex = Integer.MIN_VALUE;
                  }

                  if (hitIndex != Integer.MIN_VALUE) {
                     // After SelectStoryMap the next test is always true, so one tap both selects
                     // and launches an available map.
                     if (hitIndex != SelMapIndex) {
                        SelectStoryMap(hitIndex);
                     }

                     if (hitIndex == SelMapIndex) {
                        EnsureSelStoryMapBoxIsVisible();
                        if (StoryMapIsAvail(SelMapIndex)) {
                           SelMapFlashStartTime = GUITime;
                           Reset();
                           demoend(SelMapIndex, 0);
                           toLockScreenOrMap();
                        }
                     }
                  }
               }
            }
            break;
         default:
            // All other messages go to the shared default handler.
            DefHandleScreenMessage(msg, arg1, arg2);
            break;
      }

      oldScreenId = 0;
   }

   /**
    * Sets the selection and scrolls so that its box is inside the list box; the callers shown keep
    * the index within 0 to 17.
    */
   static void SelectStoryMap(int map_index) {
      SelMapIndex = map_index;
      EnsureSelStoryMapBoxIsVisible();
   }

   static void EnsureSelStoryMapBoxIsVisible() {
      int map_height = Anim.MapsScreen_MapBox1MinY - Anim.MapsScreen_MapBox2MinY;
      // sel_map_top is the smallest scroll at which the box's min Y reaches the list's min Y;
      // sel_map_bottom is the largest at which its max Y stays within the list's max Y.
      int sel_map_top = Anim.MapsScreen_ListBoxMinY - Anim.MapsScreen_MapBox1MinY + SelMapIndex * map_height;
      int sel_map_bottom = Anim.MapsScreen_ListBoxMaxY - Anim.MapsScreen_MapBox1MaxY + SelMapIndex * map_height;
      // Raising the scroll to the lower bound and then capping it at the upper bound moves it only
      // as far as needed, and the cap wins if the two conflict. Example: list min 20, box min 200,
      // step 40 and index 5 give a lower bound of 20. The result is not clamped to the drag range.
      int scrollPos = Math.max(MapsScrollPos, sel_map_top);
      MapsScrollPos = scrollPos;
      MapsScrollPos = Math.min(scrollPos, sel_map_bottom);
   }

   static boolean StoryMapIsAvail(int map_index) {
      // The first map is always open; map n needs award 5 in mode 0 or award 7 in mode 1 on map
      // n-1, and other modes lock every map after the first. For example, map 3 in mode 1 needs
      // award 7 on map 2.
      switch (map_index) {
         case 0:
            return true;
         default:
            switch (GameMode) {
               case 0:
                  return HasStoryMapAward(map_index - 1, 5);
               case 1:
                  return HasStoryMapAward(map_index - 1, 7);
               default:
                  return false;
            }
      }
   }

   static boolean StoryMapIsPassed(int map_index) {
      // A map counts as passed with award 5, 7 or 6, which covers the unlock awards of both modes.
      return HasStoryMapAward(map_index, 5) || HasStoryMapAward(map_index, 7) || HasStoryMapAward(map_index, 6);
   }
}
