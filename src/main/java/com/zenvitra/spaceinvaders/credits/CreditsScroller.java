/*
 * Scrolls a fixed block of story text down the screen as a scene2d actor, with each line centred
 * horizontally. The constructor fills the line list and measures the total block height once. act
 * moves the block down by speed times delta and wraps it back to the screen top once it has fully
 * left below. draw lays out each line every frame. Callers may change the speed at any time and
 * restore the value given at construction.
 */
package com.zenvitra.spaceinvaders.credits;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenvitra.spaceinvaders.SpaceInvadersGame;
import java.util.Vector;

public class CreditsScroller extends Actor {
   /**
    * Text lines in drawing order; empty strings act as blank spacer lines between paragraphs.
    */
   Vector<String> lines;
   float viewWidth;
   /**
    * Y position of the first line; draw places every later line above it, so this is the bottom of
    * the block.
    */
   float scrollY;
   float scrollSpeed;
   /**
    * Speed captured at construction so resetSpeed can undo any setScrollSpeed change.
    */
   float baseSpeed;
   BitmapFont font;
   /**
    * Layout taken from the shared game assets; draw overwrites it for every line, so its contents
    * are only valid right after a setText call.
    */
   GlyphLayout layout;
   /**
    * Approximate block height used only for the wrap test in act; it is not updated if lines
    * change after construction.
    */
   float textHeight;

   /**
    * Only y, speed and viewWidth are stored; the scroll starts with the first line at y.
    */
   public CreditsScroller(float x, float y, float width, float speed, float viewWidth, float unused) {
      this.lines = new Vector<>();
      this.scrollY = y;
      this.scrollSpeed = speed;
      this.baseSpeed = speed;
      this.viewWidth = viewWidth;
      this.font = SpaceInvadersGame.getAssets().getFont();
      this.layout = SpaceInvadersGame.getAssets().getGlyphLayout();
      this.lines.addElement("В 2027 году, когда земной шар опутала сеть");
      this.lines.addElement("спутников Милона Аска \"LarStink\", а вышки");
      this.lines.addElement("связи 6G излучали неизмеримо мощные");
      this.lines.addElement("сигналы, случилось непредвиденное.");
      this.lines.addElement("");
      this.lines.addElement("Электроника Земли рассылала электромагнитные");
      this.lines.addElement("волны во все уголки безбрежного космоса и");
      this.lines.addElement("адски \"шумела\", чем привлекла внимание");
      this.lines.addElement("доселе миролюбивой инопланетной жизни.");
      this.lines.addElement("");
      this.lines.addElement("Как звук дрели от соседей сверху, как");
      this.lines.addElement("ночная сигнализация автомобилей на");
      this.lines.addElement("парковке, как басы из проезжающих мимо");
      this.lines.addElement("машин, - так и неосознанно рассылаемые");
      this.lines.addElement("радиосигналы раздражали ближайших");
      this.lines.addElement("соседей: финистолианцев из Туманности");
      this.lines.addElement("Андромеды, известной так же, как М 31.");
      this.lines.addElement("");
      this.lines.addElement("Финистолианцы лишились аппетита и сна,");
      this.lines.addElement("их маленькие дети постоянно плакали, и");
      this.lines.addElement("реки слёз лавиной низвергались из детских");
      this.lines.addElement("инопланетных глазёнок. В конце концов");
      this.lines.addElement("финистолианцы собрали армаду космофлота");
      this.lines.addElement("и оккупировали нашу планету.");
      this.lines.addElement("");
      this.lines.addElement("Их жукообразные боевые машины так ловко");
      this.lines.addElement("сновали меж наших самолётов, их ядовитые");
      this.lines.addElement("стрелы ненависти были настолько ядовиты,");
      this.lines.addElement("а их интернет был настолько интернетным,");
      this.lines.addElement("что землянам пришлось покориться врагу.");
      this.lines.addElement("");
      this.lines.addElement("Пришельцам понравилась наша планета, города,");
      this.lines.addElement("деревни и сёла, леса и поля, дороги и бездорожье.");
      this.lines.addElement("Они захватили столицы и областные центры,");
      this.lines.addElement("а человечество изгнали в города поменьше.");
      this.lines.addElement("");
      this.lines.addElement("Инопланетяне отобрали право использовать метро");
      this.lines.addElement("и кредитные карты, запретили включать по ночам");
      this.lines.addElement("громкую музыку. А ещё они отняли самое ценное, что");
      this.lines.addElement("было у человечества: кафе, аниматоров и кинотеатры.");
      this.lines.addElement("");
      this.lines.addElement("Кафе перешли под контроль финистолианцев");
      this.lines.addElement("(теперь там подают только борщ, пельмени и квас),");
      this.lines.addElement("аниматоры могут только читать детям вслух, а в");
      this.lines.addElement("кинотеатрах показывают фильмы, снятые до");
      this.lines.addElement("двухтысячных годов.");
      this.lines.addElement("");
      this.lines.addElement("ЧЕЛОВЕЧЕСТВО ПОГРУЗИЛОСЬ ВО МРАК.");
      this.lines.addElement("");
      this.lines.addElement("Но люди, питаясь пельменями и борщом, развиваясь");
      this.lines.addElement("на героических фильмах прошлого столетия, нашли");
      this.lines.addElement("в себе силы и мужество дать отпор враждебным");
      this.lines.addElement("существам! Закупаясь в Или-Акспресс на собранные");
      this.lines.addElement("донатами на TouYube средства, человечество построило");
      this.lines.addElement("настоящую армию с боевыми кораблями и командирами!");
      this.lines.addElement("");
      this.lines.addElement("Люди научились программировать, используя материалы");
      this.lines.addElement("\"Программирование игр с нуля (Python)\"");
      this.lines.addElement("(которое доступно в Google Play и сейчас [AD]),");
      this.lines.addElement("инженеры принялись строить конструкции, учителя");
      this.lines.addElement("учить, а врачи - лечить. Теперь мы можем дать бой!");
      this.lines.addElement("");
      this.lines.addElement("Адмирал! Мы готовы уничтожать вражескую технику,");
      this.lines.addElement("блокирующую Землю на самых нужных орбитах! Мы");
      this.lines.addElement("готовы отстаивать право пользоваться Интернетом,");
      this.lines.addElement("право смотреть спутниковые каналы и право жевать");
      this.lines.addElement("бамбургеры и Бак-Маки в кафе и кинотеатрах. Мы");
      this.lines.addElement("хотим пользоваться кредитными картами, ипотеками");
      this.lines.addElement("и микрозаймами! Адмирал! Прогони врага!");
      this.lines.addElement("");
      this.lines.addElement("Милон Аск заранее благодарит тебя по-русски,");
      this.lines.addElement("Скалдер и Малли готовы отдавать свои деньги на");
      this.lines.addElement("завтрак в течение следующих пяти тысяч столетий,");
      this.lines.addElement("а Дионардо Ке Лаприо обещает получить ещё десять");
      this.lines.addElement("Оскаров (а также два Золотых Графомана)!");
      this.lines.addElement("");
      this.lines.addElement("В Твоих руках Земная Армада. В Твоих руках власть.");
      this.lines.addElement("В Твоих руках сила.");
      this.lines.addElement("");
      this.lines.addElement("НЕ ПОДВЕДИ!");
      // Measure a sample of tall glyphs to get the line height
      this.layout.setText(this.font, "ТЩШЫ");
      // Uses one sample height for all 80 lines with a 1.8 line spacing factor; for example a
      // sample height of 20 gives 20 × 80 × 1.8 = 2880.
      this.textHeight = this.layout.height * this.lines.size() * 1.8F;
   }

   public float getBaseSpeed() {
      return this.baseSpeed;
   }

   /**
    * Restores the speed passed to the constructor, discarding any value set through
    * setScrollSpeed.
    */
   public void resetSpeed() {
      this.scrollSpeed = this.baseSpeed;
   }

   @Override
   public void act(float delta) {
      // Frame-rate independent movement; at speed 50 and delta 0.016 the block moves 0.8 units
      // down this frame.
      this.scrollY -= this.scrollSpeed * delta;
      // Wraps only after the estimated top of the block is more than 100 units below zero; with
      // textHeight 2880 that happens once scrollY drops below -2980.
      if (this.scrollY + this.textHeight < -100.0F) {
         // Restarts with the first line at the top edge of the screen, so the rest of the block
         // begins above the visible area and scrolls back into view.
         this.scrollY = SpaceInvadersGame.screenHeight;
      }

      super.act(delta);
   }

   /**
    * No bound is applied, so zero pauses the scroll.
    */
   public void setScrollSpeed(float speed) {
      this.scrollSpeed = speed;
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      int i = 0;

      for (String line : this.lines) {
         // Measuring each line here gives the width used for centring and the height used for this
         // line's vertical step.
         this.layout.setText(this.font, line);
         // Centres within viewWidth rather than the actor's own bounds; an 800-wide view and a
         // 300-wide line give x = 250.
         float lineX = (this.viewWidth - this.layout.width) / 2.0F;
         // The step uses this line's measured height, not the sample height, so line spacing
         // follows each line's own measurement.
         this.font.draw(batch, line, lineX, this.scrollY + i * (this.layout.height * 1.8F));
         ++i;
      }

      super.draw(batch, parentAlpha);
   }
}
