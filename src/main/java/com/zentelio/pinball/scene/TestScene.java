/*
 * Runs one pinball table. The constructor builds every sprite and collision segment from Tables
 * and Textures at the device scale. Each frame, onGameLoop moves the ball from one predicted
 * contact to the next. getNextHitTime scans walls, solid segments and bumpers for the earliest
 * contact and records its kind in hitType and its point in relHitX0/relHitY0; processHit then
 * bounces, scores, changes level or ends the ball. A second scan, getNextHitTimeChange with
 * processHitTwo, only scores sprites the ball crosses, and the flippers are resolved in small
 * fixed steps before either scan. onTouch sets the flipper and plunger flags the loop reads, while
 * ballStatus, gameStart and currentLayer pick the loop branch and the segment set; reset re-arms
 * the table and must run after every object it touches exists.
 */
package com.zentelio.pinball.scene;

import android.content.ContentValues;
import android.util.Log;
import android.view.MotionEvent;

import com.zentelio.activity.MainActivity;
import com.zentelio.group.CircleGroup;
import com.zentelio.group.LightGroup;
import com.zentelio.group.NumberGroup;
import com.zentelio.pinball.AudioController;
import com.zentelio.pinball.Line;
import com.zentelio.pinball.PinballContentProvider;
import com.zentelio.pinball.SoundsConstants;
import com.zentelio.pinball.StickLine;
import com.zentelio.pinball.Task;
import com.zentelio.pinball.sprite.BallSprite;
import com.zentelio.pinball.sprite.BumperSprite;
import com.zentelio.pinball.sprite.DumperSprite;
import com.zentelio.pinball.sprite.EnergeSprite;
import com.zentelio.pinball.sprite.FlashSprite;
import com.zentelio.pinball.sprite.FlipperSprite;
import com.zentelio.pinball.sprite.LifeSprite;
import com.zentelio.pinball.sprite.LightBlueSprite;
import com.zentelio.pinball.sprite.LightSprite;
import com.zentelio.pinball.sprite.UpdateSprite;
import com.zentelio.pinball.table.Tables;
import com.zentelio.pinball.texture.Textures;
import com.stickycoding.rokon.Scene;
import com.stickycoding.rokon.Sprite;
import com.stickycoding.rokon.Texture;
import com.stickycoding.rokon.Window;
import com.stickycoding.rokon.device.Vibrator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Collision kinds come from two independent scans per step: getNextHitTime fills hitType for
 * things that deflect the ball, and getNextHitTimeChange fills mHitType for things the ball only
 * crosses, so neither result overwrites the other. Which segments the first scan considers depends
 * on currentLayer, the level the ball is on. Times from both scans share the unit of the frame
 * time, seconds, with MAX_TIME meaning no contact.
 */
public class TestScene extends Scene {

	/**
	 * Reached only when the game ends, to pass the final score to the activity and to write a
	 * score row through its content resolver.
	 */
	private MainActivity mActivity;

	// 定义每一个图层
	// 第一层 背景
	private static final int LAYER_BACKGROUND = 0;
	// 第二层 守球
	private static final int LAYER_BALL_ONE = 1;
	// 第三层 一层背景
	private static final int LAYER_ONE = 2;
	// 第四层 二层球
	private static final int LAYER_BALL_TWO = 3;
	// 第五层 二层背景
	private static final int LAYER_TWO = 4;
	// 第六层球
	private static final int LAYER_BALL_THREE = 5;

	// 暂停
	private static final int LAYER_PAUSE = 6;

	// 定义几种状态
	private static final int STATUS_RUNNING = 1;
	/**
	 * Values of ballStatus: RUNNING simulates the ball or waits on the plunger, STICK holds the
	 * ball in a hole until its release time, LAYER holds the ball for 400 ms after a level drop,
	 * FINISHED waits 2000 ms after a lost ball and then calls reset, and GAMEOVER stops all
	 * simulation while the score display keeps updating.
	 */
	private static final int STATUS_STICK = 2;
	private static final int STATUS_LAYER = 3;
	private static final int STATUS_FINISHED = 4;
	private static final int STATUS_GAMEOVER = 5;

	// 定义碰撞类型
	// 左墙壁
	private static final int HIT_LEFT_WALL = 0;
	// 右墙壁
	private static final int HIT_RIGHT_WALL = 1;
	// 上墙壁
	private static final int HIT_UPPER_WALL = 2;
	// 下墙壁
	private static final int HIT_DOWN_WALL = 3;
	// 圆形弹球
	private static final int HIT_CIRCLE = 4;
	// 碰撞Line 直线
	private static final int HIT_LINE = 5;
	// 碰撞石锤
	private static final int HIT_STICK = 6;
	// 弹簧
	private static final int HIT_SPRING = 7;
	// 进入第一层
	private static final int HIT_LAYERONE = 8;
	// 进入第二层
	private static final int HIT_LAYERTWO = 9;
	// 第二层返回第一层
	private static final int HIT_LAYERTWO_TO_LAYERONE = 14;
	// Dumper
	private static final int HIT_DUMPER = 11;
	// 底层背景
	private static final int HIT_BACKGROUND = 10;
	// 第一层底层背景
	private static final int HIT_LAYERONE_TO_BACKGROUND = 13;
	// 光圈 碰撞
	private static final int HIT_LIGHTING = 12;
	// 能量条
	private static final int HIT_ENERGELINE = 16;

	// 定义几个光圈组
	private static final int HIT_LIGHTGROUP = 17;

	// 右边闪光强针
	private static final int HIT_LIGHTRIGHT = 18;

	// 能量条上方的反弹
	private static final int HIT_LIGHTBLUE = 19;

	// 8个能量
	private static final int HIT_CIRCLEGROUP = 20;

	// Dead Line
	private static final int HIT_DEADLINE = 21;

	// 碰撞的标志位，用来标志那种类型发生了碰撞
	private int hitType;

	// 另外一个碰撞类型 用来记录每次都触动了哪些变量
	private int mHitType;

	// 当前处于哪个层次
	private int currentLayer = LAYER_BACKGROUND;

	// 判断是否运行
	private boolean running = true;

	// 记录当前的分数以及生命
	private int gameScore;
	/**
	 * Set to 3 by init and lowered by one in processHit for each ball that reaches the dead line
	 * or the bottom wall; at 0 the status becomes GAMEOVER. reset starts the life sprite
	 * lifeBall[gameLife - 1], only for values 1 to 3.
	 */
	private int gameLife;

	// 箭头更新时间戳
	private long arrowUpdateTime = 0;

	// 记录箭头闪烁
	private int arrowIndex = 0;

	// 标志箭头是否消失
	private boolean arrowDead = false;

	// 减速变量
	private static final float FRACTION = 0.996f;
	// 无穷时间
	private static final float MAX_TIME = 3600f;
	/**
	 * Tolerance used to treat motion as parallel to a segment, a discriminant as a miss, a root as
	 * already past, and a hit time as too short to move the ball for.
	 */
	private static final double eps = 1e-4;

	// 记录点触摸后的间隔时间
	private long beginTouchTime;

	// 超级炸弹角色
	private Sprite fireBackground;
	/**
	 * Moved vertically to track the ball while the ball's y lies between 290 and 432 times scale;
	 * fireBackground is not moved after construction.
	 */
	private Sprite fire;

	/**
	 * Each frame the loop advances these with updateLeft and updateRight from leftTouched and
	 * rightTouched, and collisionWithFlipper reads their line and angleV.
	 */
	private FlipperSprite flipperR;
	private FlipperSprite flipperL;
	private Sprite leftUpperLayer;
	private Sprite rightIron;
	private Sprite scrollBackground;
	/**
	 * Shortened while the plunger is held and restored on release; each height change is followed
	 * by setY so the sprite's bottom stays at gameHeight * scale.
	 */
	private Sprite spring;
	/**
	 * Pass-through sprites: their lines are tested only by getNextHitTimeChange, so crossing one
	 * scores and animates it but never changes the ball's velocity.
	 */
	private DumperSprite dumper[] = new DumperSprite[3];
	/**
	 * Round bumpers used while the ball is on the background level; hit times treat each as a
	 * circle at the bumper's x1, y1, with the ball and bumper radii added.
	 */
	private BumperSprite bumperCircle[] = new BumperSprite[3];
	/**
	 * Three parallel plunger segments from x 436 to 467, at y 662, 664 and 666 times scale, since
	 * i << 1 adds 0, 2 and 4. A ball meeting any of them gives HIT_SPRING, and while the plunger
	 * is held they move down with the spring.
	 */
	private Line beginGame[] = new Line[3];
	/**
	 * Per-axis velocity limit applied at the end of each simulated frame, set to 1000 * scale in
	 * the constructor. onTouch also compares held milliseconds with it: at scale 1 a 600 ms hold
	 * launches at vy = -1200, and any hold over 1000 ms launches at -2000.
	 */
	private float MAX_SPEED = 1000;
	/**
	 * Added to the vertical velocity once per simulated frame, not multiplied by the frame time;
	 * rescaled to 9.8 * scale in the constructor.
	 */
	private float GRAVITY = 9.8f;
	/**
	 * Latest x of pointer ids 0 and 1; other pointer ids are not recorded.
	 */
	private float touchX[] = new float[2];
	private BallSprite gameBall;
	/**
	 * Start of the span the next frame integrates. Pause and hold branches set it to now each
	 * frame, and the FINISHED and LAYER waits measure from it and set it when the wait ends, so
	 * idle time is not turned into ball motion.
	 */
	private long lastTime;
	/**
	 * Timestamp taken at the top of onGameLoop; processHit, processHitTwo and reset pass it to the
	 * start methods of the sprites they trigger.
	 */
	private long now;
	/**
	 * pipe and bridge are only drawn on LAYER_TWO; no hit test uses them.
	 */
	private Sprite pipe;
	private Sprite bridge;

	// 用来更新的队列列表
	private HashSet<UpdateSprite> updateQueue = new HashSet<UpdateSprite>();
	/**
	 * Sprites started by hits go into updateQueue so that onGameLoop calls update(now) on them
	 * each frame; being a HashSet, it holds a sprite hit twice only once. The loop copies the live
	 * sprites into updateQueueTemp and back, which drops each sprite whose dead flag is set
	 * without removing entries from the set being iterated.
	 */
	private HashSet<UpdateSprite> updateQueueTemp = new HashSet<UpdateSprite>();

	// 最近一次计算出的碰撞点
	private double hitx0;
	/**
	 * Side output of both segment hit-time functions: each call overwrites it with the contact
	 * point of the earliest of its three candidates, either end point or the interior.
	 * collisionWithFlipper and intersectionWithLine declare locals of the same name, so they leave
	 * these fields alone.
	 */
	private double hity0;

	/**
	 * Contact point of the winning segment candidate, copied from hitx0/hity0 the moment that
	 * candidate becomes earliest. The copy is needed because later candidates, and
	 * getNextHitTimeChange, which runs after getNextHitTime in the same step, overwrite
	 * hitx0/hity0 before processHit calls doHit.
	 */
	private double relHitX0;
	private double relHitY0;

	// 第一层球支架上反弹
	private BumperSprite bumperLayer[] = new BumperSprite[3];

	// 通用
	private Line[] normalLine = new Line[158];
	/**
	 * Number of filled slots in normalLine. The loops scan by this count because the slots after
	 * it stay null, and the 158 slots bound the total segments the constructor can build from
	 * Tables.ax.
	 */
	private int normalCount = 0;

	// 中间单侧的反弹线
	private EnergeSprite[] energeLine = new EnergeSprite[3];
	/**
	 * Number of energy segments, one per coordinate pair in Tables.energe; the array holds at most
	 * 3.
	 */
	private int energeCount = 0;

	// 第一层通用 普通
	private Line layerLineOne[] = new Line[8];
	/**
	 * layerLineOne is used by fixed index rather than by this count: entries 0 to 2 take the ball
	 * from the background into level one, 3 and 4 return it to the background, and 5 drops it to
	 * the background at a fixed spot with a pause.
	 */
	private int layerOneCount = 0;
	// 第一次通用 动态（普通）
	private Line layerOneNormalLine[] = new Line[30];
	/**
	 * Solid segments tested only while currentLayer is LAYER_ONE.
	 */
	private int layerOneNormalCount = 0;

	// 第二层反弹
	private Line layerLineTwo[] = new Line[2];
	/**
	 * layerLineTwo[0] moves the ball from the background level to level two, and layerLineTwo[1]
	 * moves it from level two back to level one.
	 */
	private int layerTwoCount = 0;
	// 第二次通用 动态
	private Line layerTwoNormalLine[] = new Line[18];
	/**
	 * Solid segments tested only while currentLayer is LAYER_TWO.
	 */
	private int layerTwoNormalCount = 0;

	// 双向通用
	private Line[] doubleLine = new Line[6];
	/**
	 * Segments tested on every level and from both sides through getNextHitTimeTwo, unlike the
	 * one-sided normal lines.
	 */
	private int doubleCount = 0;

	// 石锤line
	private StickLine[] stickLine = new StickLine[5];
	/**
	 * Hole segments on the background level. stickLine[i].position is where a caught ball is held,
	 * and its start time, set in processHit, times the release.
	 */
	private int stickCount = 0;

	// 小弹反球
	private Line[] flipperLine = new Line[2];

	// 石锤闪烁
	private Sprite arrow[] = new Sprite[3];

	/**
	 * Two kicker segments on the background level: a hit scores 50, starts their animation and
	 * bounces the ball with the hasEnergy push.
	 */
	private DumperSprite[] lighting = new DumperSprite[2];

	// 击中的哪一个石锤
	private int hitStick;

	// 底部发光指示灯
	private FlashSprite[] flashLight = new FlashSprite[5];

	// 击中的哪一条能量线
	private int hitSpecialLine;

	// 右边的灯光
	private LightSprite rightLight;

	// 球是否已经发射
	private boolean gameStart = false;

	/**
	 * Tells doHit to add 400 * scale of outward speed. getNextHitTime clears it before the
	 * level-specific candidates; the energy lines, kickers, holes and bumpers set it, and the
	 * right light, the light groups and level-two segments clear it again when they win.
	 */
	private boolean hasEnergy;

	// 击中的哪一个圆形弹球
	private int hitBumper;

	// 生命灯泡
	private LifeSprite lifeBall[] = new LifeSprite[3];
	/**
	 * Sockets drawn behind the three life sprites.
	 */
	private Sprite lifeBackground[] = new Sprite[3];

	// 专门处理变形精灵的池
	private LightBlueSprite lightB[] = new LightBlueSprite[6];
	/**
	 * hitLightB, hitDumper and hitCircleGroup hold the index of the crossed sprite, saved by
	 * getNextHitTimeChange for processHitTwo.
	 */
	private int hitLightB;
	private int hitDumper;

	/**
	 * Three groups of solid lit segments on the background level; a hit on line j of group i calls
	 * start(now, j) to light that line.
	 */
	private LightGroup lightGroup[] = new LightGroup[3];

	// 用来判断是否发生变形精灵的碰撞
	private boolean intersect;

	/**
	 * Score display: setScore runs on each score change, and updateScore(window.x, window.y, now)
	 * runs every frame, paused or not.
	 */
	private NumberGroup number;

	private int hitLighting;

	/**
	 * Pause overlay on LAYER_PAUSE, hidden with alpha 0 and shown with alpha 1 by onPause.
	 */
	private Sprite pauseGame;

	/**
	 * Eight lights whose lines the ball only crosses; reset restarts them and starts lights 0 and
	 * 1.
	 */
	private CircleGroup circleGroup;
	private int hitCircleGroup;
	/**
	 * Group and line index of the winning light-group candidate, used by processHit to start that
	 * light.
	 */
	private int hitLightGroup;
	private int hitLightGroupLine;

	// 任务标签
	private Task task;

	// 判断弹这次是否应该死亡
	private Line deadLine;

	// 标志按钮
	private boolean secondTouched = false;
	/**
	 * leftTouched and rightTouched are rebuilt at the end of each onTouch from
	 * firstTouched/secondTouched and the pointer x. touched is set when the first finger goes down
	 * and cleared when any finger lifts; while gameStart is false, it is what compresses the
	 * plunger.
	 */
	private boolean rightTouched = false;
	private boolean firstTouched = false;
	private boolean leftTouched = false;
	private boolean touched = false;

	// 缩放比例
	private float scale;
	/**
	 * Unscaled size of the background texture; it is multiplied by scale wherever it is compared
	 * with ball positions, as in the wall tests.
	 */
	private float gameWidth;
	private float gameHeight;

	/**
	 * Builds all sprites and collision segments at the device scale. Table coordinates from Tables
	 * and from literals are multiplied by scale before use, so segment geometry and art stay
	 * aligned at any scale.
	 */
	public TestScene(MainActivity activity) {
		// Seven scene layers, one per LAYER_ constant from 0 to 6. The three ball layers and the
		// pause layer get 1, matching the single sprite each of them ever holds.
		super(7, new int[] { 50, 1, 50, 1, 20, 1, 1 });
		mActivity = activity;
		scale = MainActivity.mScale;
		 Log.w("tag","=="+scale);
		gameWidth = Textures.background.getWidth();
		gameHeight = Textures.background.getHeight();
		window = new Window(0, 0, MainActivity.mWindowWidth,
				MainActivity.mWindowHeight);
		// Centers a table smaller than the screen by giving the window a negative origin: a
		// 480-wide table at scale 1 on a 600-wide screen gives window.x = (480 - 600) / 2 = -60.
		if (gameWidth * scale < MainActivity.mWindowWidth) {
			window.x = (gameWidth * scale - MainActivity.mWindowWidth) / 2f;
		}
		if (gameHeight * scale < MainActivity.mWindowHeight) {
			window.y = (gameHeight * scale - MainActivity.mWindowHeight) / 2f;
		}
		if (fireBackground == null) {
			fireBackground = new Sprite(273f * scale, 303f * scale,
					Textures.fire_background.getWidth() * scale,
					Textures.fire_background.getHeight() * scale);
			fireBackground.setTexture(Textures.fire_background);
		}
		if (fire == null) {
			fire = new Sprite(273f * scale, 435f * scale,
					Textures.fire.getWidth() * scale, Textures.fire.getHeight()
							* scale);
			fire.setTexture(Textures.fire);
		}
		if (scrollBackground == null) {
			scrollBackground = new Sprite(0, 0, Textures.background.getWidth()
					* scale, Textures.background.getHeight() * scale);
			scrollBackground.setTexture(Textures.background);
		}
		add(LAYER_BACKGROUND, fireBackground);
		add(LAYER_BACKGROUND, fire);
		add(LAYER_BACKGROUND, scrollBackground);
		float tempWidth = Textures.gameBall.getWidth() * scale;
		float tempHeight = Textures.gameBall.getHeight() * scale;
		// Stacks the three life sprites 23 units apart from y 45 (45, 68 and 91 times scale), each
		// offset 5 units right and down from its socket.
		for (int i = 0; i < 3; i++) {
			lifeBall[i] = new LifeSprite(450 * scale, ((23 * i) + 45) * scale,
					tempWidth, tempHeight);
			lifeBall[i].setTexture(Textures.gameBall);
			lifeBackground[i] = new Sprite(445 * scale, ((23 * i) + 40)
					* scale, Textures.life_background.getWidth() * scale,
					Textures.life_background.getHeight() * scale);
			lifeBackground[i].setTexture(Textures.life_background);
			add(LAYER_BACKGROUND, lifeBackground[i]);
			add(LAYER_BACKGROUND, lifeBall[i]);
		}
		tempWidth = Textures.arrow.getWidth() * scale;
		tempHeight = Textures.arrow.getHeight() * scale;
		// Tables.arrow is read as x, y pairs, entry i at indices 2i and 2i + 1.
		for (int i = 0; i < 3; i++) {
			if (arrow[i] == null) {
				arrow[i] = new Sprite(Tables.arrow[i << 1] * scale,
						Tables.arrow[(i << 1) + 1] * scale, tempWidth,
						tempHeight);
				arrow[i].setTexture(Textures.arrow);
			}
			add(LAYER_BACKGROUND, arrow[i]);
		}
		if (spring == null) {
			// The spring's top is placed at 792 minus its height, so its bottom edge sits at 792 *
			// scale.
			spring = new Sprite(434 * scale, (792 - Textures.spring.getHeight())
					* scale, Textures.spring.getWidth() * scale,
					Textures.spring.getHeight() * scale);
			spring.setTexture(Textures.spring);
		}
		add(LAYER_BACKGROUND, spring);
		// Sets the shared flipper length that setLineXY and collisionWithFlipper use. It must run
		// before the flippers are made.
		FlipperSprite.setLength(scale);
		// The point each flipper gets from setLineXY is the same point where its matching
		// flipperLine segment starts.
		if (flipperL == null) {
			flipperL = new FlipperSprite(145f * scale, 728f * scale,
					Textures.flipperL.getWidth() * scale,
					Textures.flipperL.getHeight() * scale);
			flipperL.setTexture(Textures.flipperL);
			flipperL.setRotation(0f, 16f * scale, 16f * scale);
			flipperL.setDirection(-1);
			flipperL.setLineXY(159f * scale, 732f * scale);
		}
		if (flipperR == null) {
			flipperR = new FlipperSprite(249f * scale, 727f * scale,
					Textures.flipperR.getWidth() * scale,
					Textures.flipperR.getHeight() * scale);
			flipperR.setTexture(Textures.flipperR);
			flipperR.setRotation(0f, 63f * scale, 18f * scale);
			flipperR.setDirection(1);
			flipperR.setLineXY(312f * scale, 732f * scale);
		}
		add(LAYER_BACKGROUND, flipperL);
		add(LAYER_BACKGROUND, flipperR);
		tempWidth = Textures.lighting_left.getWidth() * scale / 2f;
		tempHeight = Textures.lighting_left.getHeight() * scale / 2f;
		if (lighting[0] == null) {
			lighting[0] = new DumperSprite(106 * scale, 568 * scale,
					tempWidth, tempHeight);
			lighting[0].setTextureTile(Textures.lighting_left, 0);
			lighting[0].setLine(117 * scale, 575 * scale, 164 * scale,
					673 * scale);
		}
		if (lighting[1] == null) {
			lighting[1] = new DumperSprite(300 * scale, 570 * scale,
					tempWidth, tempHeight);
			lighting[1].setTextureTile(Textures.lighting_right, 0);
			lighting[1].setLine(300 * scale, 672 * scale, 346 * scale,
					575 * scale);
		}
		add(LAYER_BACKGROUND, lighting[0]);
		add(LAYER_BACKGROUND, lighting[1]);
		// 底部发光三角形
		tempWidth = Textures.traingle.getWidth() * scale;
		tempHeight = Textures.traingle.getHeight() * scale;
		for (int i = 0; i < 2; i++) {
			flashLight[i] = new FlashSprite(Tables.flash[i << 1]
					* scale, Tables.flash[(i << 1) + 1] * scale,
					tempWidth, tempHeight);
			flashLight[i].setTexture(Textures.traingle);
			flashLight[i].rotate(180);
			add(LAYER_BACKGROUND, flashLight[i]);
		}

		tempWidth = Textures.light_red.getWidth() * scale;
		tempHeight = Textures.light_red.getHeight() * scale;
		for (int i = 2; i < 5; i++) {
			flashLight[i] = new FlashSprite(Tables.flash[i << 1]
					* scale, Tables.flash[(i << 1) + 1] * scale,
					tempWidth, tempHeight);
			flashLight[i].setTexture(Textures.light_red);
			add(LAYER_BACKGROUND, flashLight[i]);
		}
		// 8个能量球
		circleGroup = new CircleGroup(Tables.cir_center, Tables.cir_line,
				Textures.circlea, Textures.circleb);
		for (int i = 0; i < 8; i++) {
			add(LAYER_BACKGROUND, circleGroup.light[i]);
		}

		if (gameBall == null) {
			gameBall = new BallSprite(400f * scale, 700f * scale,
					Textures.gameBall.getWidth() * scale,
					Textures.gameBall.getHeight() * scale);
			gameBall.setTexture(Textures.gameBall);
			// The collision radius is half the scaled width of the ball texture.
			gameBall.setRadius(Textures.gameBall.getWidth() * scale / 2f);
		}
		add(LAYER_BALL_ONE, gameBall);
		if (rightIron == null) {
			rightIron = new Sprite((gameWidth - Textures.right_iron.getWidth())
					* scale, (gameHeight - Textures.right_iron.getHeight())
					* scale, Textures.right_iron.getWidth() * scale,
					Textures.right_iron.getHeight() * scale);
			rightIron.setTexture(Textures.right_iron);
		}
		add(LAYER_ONE, rightIron);
		tempWidth = Textures.dumper.getWidth() * scale / 5f;
		tempHeight = Textures.dumper.getHeight() * scale / 2f;
		if (dumper[0] == null) {
			dumper[0] = new DumperSprite(11 * scale,
					235 * scale, tempWidth, tempHeight);
			dumper[0].setTextureTile(Textures.dumper, 0);
			dumper[0]
					.setLine(16 * scale, 262F * scale, 68 * scale, 252 * scale);
		}
		if (dumper[1] == null) {
			dumper[1] = new DumperSprite(15 * scale,
					280 * scale, tempWidth, tempHeight);
			dumper[1].setTextureTile(Textures.dumper, 0);
			dumper[1]
					.setLine(20 * scale, 302 * scale, 73 * scale, 293 * scale);
		}
		if (dumper[2] == null) {
			dumper[2] = new DumperSprite(350 * scale,
					290 * scale, tempWidth, tempHeight);
			dumper[2].rotate(40);
			dumper[2].setTextureTile(Textures.dumper, 0);
			dumper[2].setLine(357 * scale, 295 * scale, 408 * scale,
					324 * scale);
		}
		add(LAYER_ONE, dumper[0]);
		add(LAYER_ONE, dumper[1]);
		add(LAYER_ONE, dumper[2]);
		if (leftUpperLayer == null) {
			leftUpperLayer = new Sprite(0, 320 * scale,
					Textures.left_upper.getWidth() * scale,
					Textures.left_upper.getHeight() * scale);
			leftUpperLayer.setTexture(Textures.left_upper);
		}
		add(LAYER_ONE, leftUpperLayer);
		tempWidth = Textures.bumper.getWidth() * scale / 2f;
		tempHeight = Textures.bumper.getHeight() * scale;
		// Each bumper's sprite box and the point passed to setCenter are given separately; the hit
		// math reads the bumper's x1, y1 and radius, not the sprite box.
		bumperCircle[0] = new BumperSprite(160 * scale, 194 * scale,tempWidth,tempHeight);
		bumperCircle[0].setTextureTile(Textures.bumper, 0);
		bumperCircle[0].setCenter(195 * scale, 243 * scale);
		bumperCircle[1] = new BumperSprite(245 * scale, 184* scale,tempWidth,tempHeight);
		bumperCircle[1].setTextureTile(Textures.bumper, 0);
		bumperCircle[1].setCenter(280 * scale, 233* scale);
		bumperCircle[2] = new BumperSprite(32 * scale, 30 * scale,tempWidth,tempHeight);
		bumperCircle[2].setTextureTile(Textures.bumper, 0);
		bumperCircle[2].setCenter(67 * scale, 79 * scale);
		add(LAYER_ONE, bumperCircle[0]);
		add(LAYER_ONE, bumperCircle[1]);
		add(LAYER_ONE, bumperCircle[2]);
		tempWidth = Textures.bumper_b.getWidth() * scale / 2f;
		tempHeight = Textures.bumper_b.getHeight() * scale;
		bumperLayer[0] = new BumperSprite(3 * scale, 460 * scale,tempWidth,tempHeight);
		bumperLayer[0].setTextureTile(Textures.bumper_b, 0);
		bumperLayer[0].setCenter(21 * scale, 482* scale);
		bumperLayer[1] = new BumperSprite(53 * scale, 485 * scale,tempWidth,tempHeight);
		bumperLayer[1].setTextureTile(Textures.bumper_b, 0);
		bumperLayer[1].setCenter(71 * scale, 507 * scale);
		bumperLayer[2] = new BumperSprite(20 * scale, 515 * scale,tempWidth,tempHeight);
		bumperLayer[2].setTextureTile(Textures.bumper_b, 0);
		bumperLayer[2].setCenter(36 * scale, 537 * scale);
		add(LAYER_TWO, bumperLayer[0]);
		add(LAYER_TWO, bumperLayer[1]);
		add(LAYER_TWO, bumperLayer[2]);
		normalCount = 0;
		// Each row of Tables.ax is read as a chain of joined points: a row of 2k values gives k
		// points and k - 1 segments. For a row of 8 values, num = (8 >> 1) - 1 = 3, giving
		// segments from index pairs (0,1)-(2,3), (2,3)-(4,5) and (4,5)-(6,7).
		for (int i = 0; i < Tables.ax.length; i++) {
			int num = (Tables.ax[i].length >> 1) - 1;
			for (int j = 0; j < num; j++) {
				normalLine[normalCount] = new Line(Tables.ax[i][j << 1] * scale,
						Tables.ax[i][(j << 1) + 1] * scale,
						Tables.ax[i][(j << 1) + 2] * scale,
						Tables.ax[i][(j << 1) + 3] * scale);
				normalCount++;
			}
		}
		// Tables.energe holds one x, y pair per sprite and Tables.energeLine four values per
		// segment, so entry i reads indices 2i to 2i + 1 and 4i to 4i + 3.
		energeCount = Tables.energe.length >> 1;
		for (int i = 0; i < energeCount; i++) {
			energeLine[i] = new EnergeSprite(Tables.energe[i << 1] * scale,
					Tables.energe[(i << 1) + 1] * scale, Textures.energe_line[i]
							.getWidth()
							* scale, Textures.energe_line[i].getHeight() * scale);
			energeLine[i].setTexture(Textures.energe_line[i]);
			energeLine[i].setLine(Tables.energeLine[i << 2] * scale,
					Tables.energeLine[(i << 2) + 1] * scale,
					Tables.energeLine[(i << 2) + 2] * scale,
					Tables.energeLine[(i << 2) + 3] * scale);
			add(LAYER_ONE, energeLine[i]);
		}
		// Tables.sx gives four values per hole segment, and Tables.spos gives an x, y pair for
		// where the ball is held.
		stickCount = Tables.sx.length >> 2;
		for (int i = 0; i < stickCount; i++) {
			stickLine[i] = new StickLine(Tables.sx[i << 2] * scale,
					Tables.sx[(i << 2) + 1] * scale,
					Tables.sx[(i << 2) + 2] * scale,
					Tables.sx[(i << 2) + 3] * scale);
			stickLine[i].position.set(Tables.spos[i << 1] * scale,
					Tables.spos[(i << 1) + 1] * scale);
		}
		// The level-one, level-two and two-sided tables use the same chain reading as Tables.ax;
		// (j + 1) * 2 is the same index as (j << 1) + 2.
		layerOneCount = 0;
		for (int i = 0; i < Tables.layerLine1.length; i++) {
			int num = (Tables.layerLine1[i].length >> 1) - 1;
			for (int j = 0; j < num; j++) {
				layerLineOne[layerOneCount] = new Line(
						Tables.layerLine1[i][j << 1] * scale,
						Tables.layerLine1[i][(j << 1) + 1] * scale,
						Tables.layerLine1[i][(j + 1) * 2] * scale,
						Tables.layerLine1[i][(j + 1) * 2 + 1] * scale);
				layerOneCount++;
			}
		}
		layerOneNormalCount = 0;
		for (int i = 0; i < Tables.layerOne.length; i++) {
			int num = (Tables.layerOne[i].length >> 1) - 1;
			for (int j = 0; j < num; j++) {
				layerOneNormalLine[layerOneNormalCount] = new Line(
						Tables.layerOne[i][(j << 1)] * scale,
						Tables.layerOne[i][(j << 1) + 1] * scale,
						Tables.layerOne[i][(j << 1) + 2] * scale,
						Tables.layerOne[i][(j << 1) + 3] * scale);
				layerOneNormalCount++;
			}
		}
		layerTwoCount = 0;
		for (int i = 0; i < Tables.layerLine2.length; i++) {
			int num = (Tables.layerLine2[i].length >> 1) - 1;
			for (int j = 0; j < num; j++) {
				layerLineTwo[layerTwoCount] = new Line(
						Tables.layerLine2[i][j << 1] * scale,
						Tables.layerLine2[i][(j << 1) + 1] * scale,
						Tables.layerLine2[i][(j + 1) * 2] * scale,
						Tables.layerLine2[i][(j + 1) * 2 + 1] * scale);
				layerTwoCount++;
			}
		}
		layerTwoNormalCount = 0;
		for (int i = 0; i < Tables.layerTwo.length; i++) {
			int num = (Tables.layerTwo[i].length >> 1) - 1;
			for (int j = 0; j < num; j++) {
				layerTwoNormalLine[layerTwoNormalCount] = new Line(
						Tables.layerTwo[i][(j << 1)] * scale,
						Tables.layerTwo[i][(j << 1) + 1] * scale,
						Tables.layerTwo[i][(j + 1) * 2] * scale,
						Tables.layerTwo[i][(j + 1) * 2 + 1] * scale);
				layerTwoNormalCount++;
			}
		}
		doubleCount = 0;
		for (int i = 0; i < Tables.doubleLine.length; i++) {
			int num = (Tables.doubleLine[i].length >> 1) - 1;
			for (int j = 0; j < num; j++) {
				doubleLine[doubleCount] = new Line(
						Tables.doubleLine[i][j << 1] * scale,
						Tables.doubleLine[i][(j << 1) + 1] * scale,
						Tables.doubleLine[i][(j + 1) * 2] * scale,
						Tables.doubleLine[i][(j + 1) * 2 + 1] * scale);
				doubleCount++;
			}
		}
		for (int i = 0; i < 3; i++) {
			beginGame[i] = new Line(436f * scale, (662f + (i << 1)) * scale,
					467f * scale, (662f + (i << 1)) * scale);
		}
		tempWidth = Textures.light_red.getWidth() * scale;
		tempHeight = Textures.light_red.getHeight() * scale;
		// All six lightB lines are crossing targets on every level; the first five sprites are
		// drawn on the background layer and the sixth on LAYER_ONE.
		for (int i = 0; i < 6; i++) {
			lightB[i] = new LightBlueSprite(Tables.lightB[i << 1]
					* scale, Tables.lightB[(i << 1) + 1] * scale,
					tempWidth, tempHeight);
			lightB[i].setTexture(Textures.light_red);
			lightB[i].setLine(Tables.lightBR[i << 2] * scale,
					Tables.lightBR[(i << 2) + 1] * scale,
					Tables.lightBR[(i << 2) + 2] * scale,
					Tables.lightBR[(i << 2) + 3] * scale);
		}
		for (int i = 0; i < 5; i++) {
			add(LAYER_BACKGROUND, lightB[i]);
		}
		add(LAYER_ONE, lightB[5]);
		lightGroup[0] = new LightGroup(Tables.lightG[0], Tables.lightG[1],
				new Texture[] { Textures.light_red, Textures.light_red });
		lightGroup[1] = new LightGroup(
				Tables.lightG[2],
				Tables.lightG[3],
				new Texture[] { Textures.light_red2, Textures.light_red2 });
		lightGroup[2] = new LightGroup(Tables.lightG[4], Tables.lightG[5],
				Textures.light_right);
		// Tables.rx[0] gives the light's position and Tables.rx[1] its segment's four end-point
		// values.
		rightLight = new LightSprite(Tables.rx[0][0] * scale,
				Tables.rx[0][1] * scale, Textures.light_red_extra.getWidth()
						* scale, Textures.light_red_extra.getHeight() * scale);
		rightLight.setTexture(Textures.light_red_extra);
		rightLight.setLine(Tables.rx[1][0] * scale, Tables.rx[1][1] * scale,
				Tables.rx[1][2] * scale, Tables.rx[1][3] * scale);
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < lightGroup[i].lineCount; j++) {
				add(LAYER_ONE, lightGroup[i].light[j]);
			}
		}
		add(LAYER_ONE, rightLight);
		if (bridge == null) {
			bridge = new Sprite(24 * scale, 332 * scale,
					Textures.fugai.getWidth() * scale,
					Textures.fugai.getHeight() * scale);
			bridge.setTexture(Textures.fugai);
		}
		add(LAYER_TWO, bridge);
		if (pipe == null) {
			pipe = new Sprite(43 * scale, 282 * scale,
					Textures.pipe.getWidth() * scale,
					Textures.pipe.getHeight() * scale);
			pipe.setTexture(Textures.pipe);
		}
		add(LAYER_TWO, pipe);
		task = new Task(Tables.taskX, Tables.taskY, Tables.taskR,
				Textures.traingle);
		for (int i = 0; i < 2; i++) {
			add(LAYER_BACKGROUND, task.arrow[i]);
		}
		// Dead Line
		if (deadLine == null) {
			// The dead line runs left to right, so by the one-sided rule in getNextHitTime it
			// stops only a ball moving down across it; reaching it ends the ball.
			deadLine = new Line(129F * scale, 790F * scale, 344F * scale,
					790F * scale);
		}
		// Fixed segments running outward from each flipper pivot. The flipper sub-steps push the
		// ball off them with intersectionWithLine, and on the background level they are also
		// one-sided HIT_LINE candidates.
		if (flipperLine[0] == null) {
			flipperLine[0] = new Line(159f * scale, 732f * scale, 60F * scale,
					664F * scale);
		}
		if (flipperLine[1] == null) {
			flipperLine[1] = new Line(312f * scale, 732f * scale, 392F * scale,
					673F * scale);
		}
		if (pauseGame == null) {
			// Placed by the texture's unscaled size but drawn at the separate width and height
			// scales; onPause re-centers it using the window origin.
			pauseGame = new Sprite(
					(MainActivity.mWindowWidth - Textures.pause.getWidth()) / 2,
					(MainActivity.mWindowHeight - Textures.pause.getHeight()) / 2,
					Textures.pause.getWidth() * MainActivity.mWidthScale, Textures.pause.getHeight()
							* MainActivity.mHeightScale);
			pauseGame.setTexture(Textures.pause);
		}
		pauseGame.setAlpha(0f);
		add(LAYER_PAUSE, pauseGame);
		if (number == null) {
			number = new NumberGroup();
			number.initBackgroundSprite(Textures.number_background);
			number.setTexture(Textures.number);
		}
		add(LAYER_TWO, number.background);
		for (int i = 0; i < 8; i++) {
			add(LAYER_TWO, number.spr[i]);
		}
		// Speed limit and gravity scale with the art, so at scale 2 the ball covers twice the
		// pixels per second and its motion looks the same relative to the table.
		MAX_SPEED = 1000 * scale;
		GRAVITY = 9.8f * scale;
		
		// Must stay last: reset uses number, circleGroup, lightGroup, lighting, beginGame,
		// gameBall, rightLight, lightB and task, all created above. gameLife is still 0 here, so
		// reset starts no life sprite.
		reset();
	}

	/**
	 * Starts a new game with three lives and a score of 0, hides the overlay and enables
	 * simulation. It does not place the ball; reset does that.
	 */
	public void init() {
		gameLife = 3;
		for (int i = 0; i < 3; i++) {
			lifeBall[i].reset();
		}
		// Only the sprite for the third life is started here; reset starts lifeBall[gameLife - 1]
		// for later balls.
		lifeBall[2].start(System.currentTimeMillis());
		gameScore = 0;
		if (number != null) {
			number.setScore(gameScore);
		}
		if (pauseGame != null) {
			pauseGame.setAlpha(0f);
		}
		running = true;
	}

	@Override
	public void onPause() {
		// 设置当前的状态不可运行
		running = false;
		// Shows the overlay at the middle of the visible area, offset by the window origin, except
		// after game over.
		if (ballStatus != STATUS_GAMEOVER) {
			// 设置Pause图标显示
			pauseGame.setXY(window.x
					+ (MainActivity.mWindowWidth - pauseGame.getWidth()) / 2f,
					window.y
							+ (MainActivity.mWindowHeight - pauseGame
									.getHeight()) / 2f);
			pauseGame.setAlpha(1f);
		}
	}

	/**
	 * Stops simulation without showing the overlay; resumeGame or any touch restarts it.
	 */
	public void pauseGame() {
		// 设置当前的状态不可运行
		running = false;
	}

	public void resumeGame() {
		// 设置当前的状态可运行
		running = true;
		// 隐藏Pause图标
		pauseGame.setAlpha(0f);
	}

	@Override
	public void onResume() {
		AudioController.muteMusic(true);
	}

	/**
	 * Readies a new ball without changing score or lives. The ball is placed at (450, 500) times
	 * scale with zero velocity and gameStart true, so it falls under gravity until it meets a
	 * plunger segment, where HIT_SPRING switches the loop to held-launch mode. It also empties
	 * updateQueue and restores the plunger segments.
	 */
	public void reset() {
		// 改为原来的图标
		firstTouched = false;
		secondTouched = false;
		leftTouched = false;
		rightTouched = false;
		touched = false;
		gameStart = true;
		arrowDead = false;
		updateQueue.clear();
		number.updateScore(window.x, window.y, 0);
		circleGroup.reset();
		for (int i = 0; i < 3; i++) {
			lightGroup[i].reset();
		}
		for (int i = 0; i < 2; i++) {
			lighting[i].reset();
		}
		for (int i = 0; i < 3; i++) {
			beginGame[i].setLine(436 * scale, (662f + (i << 1)) * scale,
					467f * scale, (662f + (i << 1)) * scale);
		}
		gameBall.setPosition(450f * scale, 500f * scale);
		gameBall.velocity.set(0f, 0f);
		gameBall.setAlpha(1);
		rightLight.reset();
		for (int i = 0; i < 6; i++) {
			lightB[i].reset();
		}
		task.setDead(true);
		currentLayer = LAYER_BACKGROUND;
		ballStatus = STATUS_RUNNING;
		// Restarts the time base so the frames spent in FINISHED are not integrated.
		lastTime = System.currentTimeMillis();
		circleGroup.start(lastTime, 0);
		circleGroup.start(lastTime, 1);
		if (gameLife <= 3 && gameLife > 0) {
			lifeBall[gameLife - 1].start(now);
		}
		AudioController.playSound(SoundsConstants.LOAD_BALL, false);
	}

	private int ballStatus;

	@Override
	public void onSetScene() {
		init();
		// 关闭音乐
		AudioController.muteMusic(true);
		now = System.currentTimeMillis();
		lastTime = now;
	}

	// 关于方向
	private void updateArrow(long now) {
		// Steps the arrow pattern every 140 ms: row arrowIndex of Tables.arrow_light gives the
		// three alphas, and the index wraps to 0 after the last row.
		if ((now - arrowUpdateTime) > 140) {
			for (int i = 0; i < 3; i++) {
				arrow[i].setAlpha(Tables.arrow_light[arrowIndex][i]);
			}
			arrowIndex++;
			if (arrowIndex == Tables.arrow_light.length) {
				arrowIndex = 0;
			}
			arrowUpdateTime = now;
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onGameLoop() {
		// Runs once per frame. Depending on running, ballStatus and gameStart, the frame only
		// moves lastTime forward, waits out a timer, holds the ball, parks it on the plunger, or
		// simulates it over now - lastTime.
		now = System.currentTimeMillis();
		number.updateScore(window.x, window.y, now);
		if (!running) {
			// 如果暂停的那么不记录lastTimed
			lastTime = now;
		} else if (ballStatus != STATUS_GAMEOVER) {
			// 更新生命
			for (int i = 0; i < 3; i++) {
				if (!lifeBall[i].dead)
					lifeBall[i].update(now);
			}
			if (ballStatus == STATUS_FINISHED) {
				// A lost ball stays hidden for 2000 ms before reset readies the next one.
				if ((now - lastTime) > 2000) {
					reset();
					lastTime = now;
				}
			} else {
				// Frame time in seconds: 33 ms since lastTime gives 0.033.
				float time = (now - lastTime) * 0.001f;
				// 更新所有的间隔时间
				updateQueueTemp.clear();
				Iterator<UpdateSprite> iterator = updateQueue.iterator();
				while (iterator.hasNext()) {
					UpdateSprite updateSprite = iterator.next();
					if (!updateSprite.dead) {
						updateSprite.update(now);
						updateQueueTemp.add(updateSprite);
					}
				}
				updateQueue.clear();
				iterator = updateQueueTemp.iterator();
				while (iterator.hasNext()) {
					UpdateSprite updateSprite = iterator.next();
					updateQueue.add(updateSprite);
				}
				circleGroup.update(now);
				for (int i = 0; i < 3; i++) {
					lightGroup[i].update(now);
				}
				if (!arrowDead) {
					updateArrow(now);
				}
				task.update(now);
				// 球在该范围内时火焰跟随球的高度
				if (gameBall.y < 432f * scale
						&& gameBall.y > 290f * scale) {
					fire.setY(gameBall.y);
				}
				// 球被石锤吸住
				if (ballStatus == STATUS_STICK) {
					flashLight[hitStick].update(now);
					// Holding time since the ball was caught. After 980 ms, holes 2 and 3 release
					// the ball at rest; holes 0, 1, and 4 and above wait until 2900 ms, then holes
					// 0 and 1 fire the ball straight up at MAX_SPEED and the others fire it at
					// +MAX_SPEED on both axes.
					long temp = now - stickLine[hitStick].startTime;
					if (temp > 980) {
						if (hitStick >= 4 || hitStick <= 1) {
							if (temp > 2900) {
								ballStatus = STATUS_RUNNING;
								AudioController.playSound(SoundsConstants.FIRE_IN_HOLE, false);
								if (hitStick < 2) {
									gameBall.velocity.set(0, -MAX_SPEED);
									flashLight[hitStick].setDead();
								} else {
									gameBall.velocity.set(MAX_SPEED, MAX_SPEED);
									flashLight[hitStick].setDead();
								}
							}
						} else {
							// 标志重新进入running模式
							ballStatus = STATUS_RUNNING;
							AudioController.playSound(SoundsConstants.LIGHTING, false);
							gameBall.velocity.set(0, 0);
							flashLight[hitStick].setDead();
						}
					}
					// The flippers keep moving while the ball is held, and lastTime follows now so
					// the hold is not integrated later.
					flipperL.updateLeft(10000f * time, leftTouched);
					flipperR.updateRight(10000f * time, rightTouched);
					lastTime = now;
				} else if (ballStatus == STATUS_LAYER) {
					// lastTime was last set at the end of the frame that changed level, so this
					// fires 400 ms after the change; the ball is then released at rest.
					if (now - lastTime > 400) {
						// 静止住
						gameBall.velocity.set(0, 0);
						ballStatus = STATUS_RUNNING;
						lastTime = now;
					}
				} else {
					// 判断是否运行中
					if (gameStart == true) {
						// intersect is set by any flipper or flipper-line contact during the
						// twenty sub-steps below.
						intersect = false;
						// Twenty fixed sub-steps: each moves the flippers by 1000 * time, resolves
						// contact with both flippers and both flipper lines, and advances the ball
						// by 0.001, so fast flipper motion is checked at fine steps.
						for (int i = 0; i < 20; i++) {
							flipperL.updateLeft(1000f * time, leftTouched);
							flipperR.updateRight(1000f * time, rightTouched);
							collisionWithFlipper(gameBall, flipperL);
							collisionWithFlipper(gameBall, flipperR);
							intersectionWithLine(flipperLine[0]);
							intersectionWithLine(flipperLine[1]);
							gameBall.update(0.001f);
						}
						// Without any contact, the sub-steps' twenty ball updates of 0.001 each
						// are offset by one update of -0.02, and the event loop below moves the
						// ball instead.
						if (!intersect) {
							gameBall.update(-0.02f);
						}

						// Event loop: advance to the earliest solid contact, resolve it, and
						// repeat with the remaining time until no contact falls inside the frame.
						// For a 0.03 s frame with the next wall 0.01 s away, the ball moves 0.01,
						// bounces, and the loop continues with 0.02 left.
						while (running) {
							// 判断一下时第一次快 还是第二次快
							float mNextHitTime = getNextHitTime();
							// 得到第二次不规则测量时间
							float mNextHitTimeTwo = getNextHitTimeChange();
							// 如果发生
							if (mNextHitTimeTwo < time) {
								// Crossing scores fire whenever the crossing falls within the
								// remaining time; the ball is not moved to the crossing point, and
								// its velocity is untouched.
								processHitTwo();
							}
							if (mNextHitTime > time) {
								gameBall.update(time);
								break;
							} else {
								time -= mNextHitTime;

								// Contacts closer than eps in time are resolved in place; a zero
								// from the wall checks also lands here.
								if (mNextHitTime > eps)
									gameBall.update(mNextHitTime);

								processHit();
								// 如果进入了另外一个层级直接跳出就可以了
								if ((ballStatus == STATUS_STICK)
										|| (ballStatus == STATUS_GAMEOVER)
										|| ballStatus == STATUS_FINISHED
										|| ballStatus == STATUS_LAYER) {
									// These states, a level change included, take the ball out of
									// free flight, so the rest of the frame is dropped.
									break;
								}

							}
						}
						// 两个方向都减速，垂直方向再加上重力
						gameBall.velocity.x = Math.max(-MAX_SPEED, Math.min(
								MAX_SPEED, gameBall.velocity.x * FRACTION));
						// Both axes are damped by FRACTION, and the vertical one then gains
						// GRAVITY, each clamped to plus or minus MAX_SPEED. At scale 1, vy = 500
						// becomes 500 * 0.996 + 9.8 = 507.8, and vx = -1000 becomes -996.
						gameBall.velocity.y = Math.max(-MAX_SPEED, Math.min(
								MAX_SPEED, gameBall.velocity.y * FRACTION
										+ GRAVITY));
						lastTime = now;
					} else {

						// Held-launch mode: the ball is parked on the plunger and nothing is
						// integrated. The hold time counts from the last ACTION_DOWN.
						long temp = System.currentTimeMillis() - beginTouchTime;

						// 按住时压缩弹簧
						if (touched) {
							// Compression grows by 0.04 units per held millisecond for up to 2000
							// ms: a 1000 ms hold moves the three segments down 40 * scale and
							// shortens the spring by the same amount.
							if (temp < 2000) {
								for (int i = 0; i < 3; i++) {
									beginGame[i].setLine(
											436 * scale,
											(662f + ((i << 1) + temp * 0.04f))
													* scale,
											465 * scale,
											(662 + ((i << 1) + temp * 0.04f))
													* scale);
								}
								spring
										.setHeight((Textures.spring.getHeight() - temp * 0.04f)
												* scale);
								spring.setY(gameHeight * scale
										- spring.getHeight());
							}
						} else {
							// With no press, the segments and spring return to rest each frame.
							for (int i = 0; i < 3; i++) {
								beginGame[i] = new Line(436 * scale,
										(662f + (i << 1)) * scale,
										467f * scale, (662f + (i << 1))
												* scale);
							}
							spring.setHeight(Textures.spring.getHeight() * scale);
							spring.setY(gameHeight * scale - spring.getHeight());
						}
						// Keeps the ball 12 * scale above the first plunger segment's y1, so it
						// follows the compression.
						gameBall.setPosition(450f * scale, beginGame[0].y1 - 12f* scale);
						lastTime = now;
					}
				}
			}
		}
	}

	private void collisionWithFlipper(BallSprite ball, FlipperSprite flipper) {
		// Moves the ball into the flipper's frame: rotx is its distance along the flipper from the
		// pivot end, and roty is its signed distance from the flipper's line. A ball beside the
		// flipper touches at its projection; a ball past either end touches at the nearer end
		// point if within one radius.
		Line line = flipper.line;
		double cos = (line.x2 - line.x1) / FlipperSprite.len;
		double sin = (line.y2 - line.y1) / FlipperSprite.len;
		double transx = ball.position.x - line.x1;
		double transy = ball.position.y - line.y1;
		double rotx = transx * cos + transy * sin;
		double roty = -transx * sin + transy * cos;

		boolean foundIntersection = false;
		double hitx0 = 0.0;
		double hity0 = 0.0;
		if (rotx >= 0 && rotx < FlipperSprite.len) {
			if (roty > -gameBall.radius && roty < gameBall.radius) {
				foundIntersection = true;
				hitx0 = cos * rotx + line.x1;
				hity0 = sin * rotx + line.y1;
			}
		} else {
			// Check each end
			double dist0 = distance(line.x1, line.y1, ball.position.x,
					ball.position.y);
			double dist1 = distance(line.x2, line.y2, ball.position.x,
					ball.position.y);
			if (dist0 < dist1) {
				if (dist0 < gameBall.radius) {
					foundIntersection = true;
					hitx0 = line.x1;
					hity0 = line.y1;
				}
			} else {
				if (dist1 < gameBall.radius) {
					foundIntersection = true;
					hitx0 = line.x2;
					hity0 = line.y2;
				}
			}
		}
		if (foundIntersection) {
			double objVelx = 0.0;
			double objVely = 0.0;
			double dist = distance(hitx0, hity0, line.x1, line.y1);
			// Surface speed at the contact is angular speed times distance from the pivot,
			// directed perpendicular to the flipper; at the pivot itself it is 0.
			double absVel = flipper.angleV * dist;

			if (dist != 0) {
				objVelx = absVel * -sin;
				objVely = absVel * cos;
			}

			double normalx;
			double normaly;
			// The normal points from the flipper toward the side the ball is on.
			if (roty > 0.0) {
				normalx = -sin;
				normaly = cos;
			} else {
				normalx = sin;
				normaly = -cos;
			}

			// The ball is placed exactly one radius from the contact along the normal, removing
			// any overlap.
			ball.position.x = (float) (hitx0 + ball.radius * normalx);
			ball.position.y = (float) (hity0 + ball.radius * normaly);

			// Relative approach speed along the normal, times 1.5, so the ball leaves at half its
			// relative approach speed on top of the surface motion. With the flipper at rest and
			// the ball moving into it at 200, impactSpeed is 300 and the ball leaves at 100; with
			// the surface moving out at 50, (50 + 200) * 1.5 = 375 and it leaves at 175.
			double impactSpeed = ((objVelx - gameBall.velocity.x) * normalx + (objVely - gameBall.velocity.y)
					* normaly)
					* (1.5);
			// A negative value means the ball already separates faster than the surface, so only
			// its position is corrected.
			if (impactSpeed < 0) {
				// Don't move the ball
			} else {
				// Do move the ball
				gameBall.velocity.x += normalx * impactSpeed;
				gameBall.velocity.y += normaly * impactSpeed;
				intersect = true;

				// Only hard contacts, with an impulse above 500, play the flipper sound.
				if (Math.abs(impactSpeed) > 500) {
					AudioController.playSound(SoundsConstants.FLIPPER, false);
				}

			}
		}
	}

	/**
	 * Any touch resumes a paused game. Presses record each pointer's x and the first press time,
	 * releases launch the ball when it waits on the plunger, and every event ends by recomputing
	 * which flippers are held.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onTouch(float x, float y, int action, int pointerCount,
			int pointerId) {
		// 触屏后开始继续
		if (!running) {
			running = true;
			pauseGame.setAlpha(0f);
		}
		if (action == MotionEvent.ACTION_DOWN) {

			Vibrator.vibrate();
			// The first finger down starts the hold timer for the plunger.
			beginTouchTime = System.currentTimeMillis();
			touched = true;
			if (pointerId == 0) {
				firstTouched = true;
				touchX[0] = x;
			} else if (pointerId == 1) {
				secondTouched = true;
				touchX[1] = x;
			}
		} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			Vibrator.vibrate();
			if (pointerId == 0) {
				firstTouched = true;
				touchX[0] = x;
			} else if (pointerId == 1) {
				secondTouched = true;
				touchX[1] = x;
			}
		} else if (action == MotionEvent.ACTION_POINTER_2_DOWN)
			{
			Vibrator.vibrate();
			if (pointerId == 0) {
				firstTouched = true;
				touchX[0] = x;
			} else if (pointerId == 1) {
				secondTouched = true;
				touchX[1] = x;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			if (pointerId == 0) {
				touchX[0] = x;
			} else if (pointerId == 1) {
				touchX[1] = x;
			}
		} else if (action == MotionEvent.ACTION_POINTER_UP)
			{
			if ((!gameStart) && touched) {
				gameStart = true;
				// Launch only if the ball sits near the plunger top: 662 * scale minus its y must
				// be under 3 * scale plus its radius. The speed is twice the held milliseconds,
				// capped at twice MAX_SPEED.
				if (((662f * scale - gameBall.position.y) < (3f * scale + gameBall.radius))) {
					long temp = System.currentTimeMillis() - beginTouchTime;
					if (temp > MAX_SPEED) {
						gameBall.velocity.set(0, -2 * MAX_SPEED);
					} else {
						gameBall.velocity.set(0, -2 * temp);
					}
				}
				spring.setHeight(Textures.spring.getHeight() * scale);
				spring.setY(gameHeight * scale
						- Textures.spring.getHeight() * scale);
				for (int i = 0; i < 2; i++) {
					beginGame[i].setLine(436 * scale, (662f + (i << 1))
							* scale, 467f * scale, (662f + (i << 1)) * scale);
				}
				// Launching stops the arrow animation and gives the player a new task.
				arrowDead = true;
				task.newTask(now);
				AudioController.playSound(SoundsConstants.SPRING, false);
			}
			touched = false;
			if (pointerId == 0) {
				firstTouched = false;
			} else if (pointerId == 1) {
				secondTouched = false;
			}
		} else if (action == MotionEvent.ACTION_POINTER_UP)
			{
			if ((!gameStart) && touched) {
				gameStart = true;
				if (((662f * scale - gameBall.position.y) < (3f * scale + gameBall.radius))) {
					long temp = System.currentTimeMillis() - beginTouchTime;
					if (temp > MAX_SPEED) {
						gameBall.velocity.set(0, -2 * MAX_SPEED);
					} else {
						gameBall.velocity.set(0, -2 * temp);
					}
				}
				spring.setHeight(Textures.spring.getHeight() * scale);
				spring.setY(gameHeight * scale
						- Textures.spring.getHeight() * scale);
				for (int i = 0; i < 2; i++) {
					beginGame[i].setLine(436 * scale, (662f + (i << 1))
							* scale, 467f * scale, (662f + (i << 1)) * scale);
				}
				arrowDead = true;
				task.newTask(now);
				AudioController.playSound(SoundsConstants.SPRING, false);
			}
			touched = false;
			if (pointerId == 0) {
				firstTouched = false;
			} else if (pointerId == 1) {
				secondTouched = false;
			}
		}else if (action == MotionEvent.ACTION_POINTER_2_UP)
		{
			if ((!gameStart) && touched) {
				gameStart = true;
				if (((662f * scale - gameBall.position.y) < (3f * scale + gameBall.radius))) {
					long temp = System.currentTimeMillis() - beginTouchTime;
					if (temp > MAX_SPEED) {
						gameBall.velocity.set(0, -2 * MAX_SPEED);
					} else {
						gameBall.velocity.set(0, -2 * temp);
					}
				}
				spring.setHeight(Textures.spring.getHeight() * scale);
				spring.setY(gameHeight * scale
						- Textures.spring.getHeight() * scale);
				for (int i = 0; i < 2; i++) {
					beginGame[i].setLine(436 * scale, (662f + (i << 1))
							* scale, 467f * scale, (662f + (i << 1)) * scale);
				}
				arrowDead = true;
				task.newTask(now);
				AudioController.playSound(SoundsConstants.SPRING, false);
			}
			touched = false;
			if (pointerId == 0) {
				firstTouched = false;
			} else if (pointerId == 1) {
				secondTouched = false;
			}
		} else if (action == MotionEvent.ACTION_UP) {

			// Same launch rule as in the pointer-up branches, for the last finger lifting.
			if ((!gameStart) && touched) {
				gameStart = true;
				if (((662f * scale - gameBall.position.y) < (3f * scale + gameBall.radius))) {
					long temp = System.currentTimeMillis() - beginTouchTime;
					if (temp > MAX_SPEED) {
						gameBall.velocity.set(0, -2 * MAX_SPEED);
					} else {
						gameBall.velocity.set(0, -2 * temp);
					}
				}
				spring.setHeight(Textures.spring.getHeight() * scale);
				spring.setY(gameHeight * scale
						- Textures.spring.getHeight() * scale);
				for (int i = 0; i < 2; i++) {
					beginGame[i].setLine(436 * scale, (662f + (i << 1))
							* scale, 467f * scale, (662f + (i << 1)) * scale);
				}
				arrowDead = true;
				task.newTask(now);
				AudioController.playSound(SoundsConstants.SPRING, false);
			}
			touched = false;
			if (pointerId == 0) {
				firstTouched = false;
			} else if (pointerId == 1) {
				secondTouched = false;
			}
		}
		// A finger on the left half of the scaled table width holds the left flipper, and one on
		// the right half holds the right; two fingers on the same half leave the other flipper
		// free.
		leftTouched = false;
		rightTouched = false;
		if (firstTouched) {
			if (touchX[0] < gameWidth * scale / 2f) {
				leftTouched = true;
			} else {
				rightTouched = true;
			}
		}
		if (secondTouched) {
			if (touchX[1] < gameWidth * scale / 2f) {
				leftTouched = true;
			} else {
				rightTouched = true;
			}
		}
	}

	// 判断接下来击中的变形metal块
	private float getNextHitTimeChange() {
		// Earliest crossing among the dumpers, the lightB sprites and the circleGroup lights, each
		// tested from both sides. mHitType and the index are written only when a crossing beats
		// MAX_TIME; when nothing is crossed, mHitType keeps its previous value, and the returned
		// MAX_TIME is what keeps processHitTwo from acting on it.
		double time = MAX_TIME;
		for (int i = 0; i < 3; i++) {
			double temp = getNextHitTimeTwo(gameBall, dumper[i].line);
			if (temp > 0 && temp < time) {
				mHitType = HIT_DUMPER;
				hitDumper = i;
				time = temp;
			}
		}
		for (int i = 0; i < 6; i++) {
			double temp = getNextHitTimeTwo(gameBall, lightB[i].line);
			if (temp > 0 && temp < time) {
				mHitType = HIT_LIGHTBLUE;
				hitLightB = i;
				time = temp;
			}
		}
		for (int i = 0; i < 8; i++) {
			double temp = getNextHitTimeTwo(gameBall, circleGroup.light[i].line);
			if (temp > 0 && temp < time) {
				time = temp;
				hitCircleGroup = i;
				mHitType = HIT_CIRCLEGROUP;
			}
		}
		return (float) time;
	}

	/**
	 * Finds the earliest solid contact from the current position and velocity and leaves its kind
	 * in hitType. Candidates are checked in a fixed order with strict <, so on a tie the one
	 * checked first wins. Each segment and bumper test requires temp > 0, so a zero from workout
	 * is never chosen; the wall tests are the one source of an immediate 0.
	 */
	private float getNextHitTime() {
		double time = MAX_TIME;
		// A ball already past a wall and still moving outward returns 0 at once, skipping all
		// other candidates.
		if (gameBall.velocity.x < 0f) {
			if (gameBall.position.x < gameBall.radius) {
				hitType = HIT_LEFT_WALL;
				time = 0.0f;
				return (float) time;
			}

			// Time until the ball's edge reaches the left wall: at x = 50, radius 10 and vx =
			// -200, it is (50 - 10) / 200 = 0.2 s.
			double temp = -(gameBall.position.x - gameBall.radius)
					/ gameBall.velocity.x;
			if (temp > 0.0f && temp < time) {
				hitType = HIT_LEFT_WALL;
				time = temp;
			}
		} else if (gameBall.velocity.x > 0.0f) {
			if (gameBall.position.x + gameBall.radius > gameWidth * scale) {
				hitType = HIT_RIGHT_WALL;
				time = 0.0f;
				return (float) time;
			}

			// With a scaled width of 480, x = 460, radius 10 and vx = 100, this gives (480 - 460 -
			// 10) / 100 = 0.1 s.
			double temp = (gameWidth * scale - gameBall.position.x - gameBall.radius)
					/ gameBall.velocity.x;
			if (temp > 0.0f && temp < time) {
				hitType = HIT_RIGHT_WALL;
				time = temp;
			}
		}
		if (gameBall.velocity.y < 0f) {
			if (gameBall.position.y < gameBall.radius) {
				hitType = HIT_UPPER_WALL;
				time = 0.0;
				return (float) time;
			}
			double temp = -(gameBall.position.y - gameBall.radius)
					/ gameBall.velocity.y;
			if (temp > 0.0 && temp < time) {
				hitType = HIT_UPPER_WALL;
				time = temp;
			}
		} else if (gameBall.velocity.y > 0.0) {
			// The bottom wall, like the dead line, ends the ball in processHit.
			if (gameBall.position.y + gameBall.radius > gameHeight * scale) {
				hitType = HIT_DOWN_WALL;
				time = 0.0;
				return (float) time;
			}
			double temp = (gameHeight * scale - gameBall.position.y - gameBall.radius)
					/ gameBall.velocity.y;
			if (temp > 0.0 && temp < time) {
				hitType = HIT_DOWN_WALL;
				time = temp;
			}
		}
		double temp = getNextHitTime(gameBall, deadLine);
		if (temp > 0 && temp < time) {
			time = temp;
			hitType = HIT_DEADLINE;
		}
		for (int i = 0; i < doubleCount; i++) {
			temp = getNextHitTimeTwo(gameBall, doubleLine[i]);
			if (temp > 0) {
				if (temp < time) {
					hitType = HIT_LINE;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					time = temp;
				}
			}
		}
		hasEnergy = false;
		// The remaining candidates depend on the ball's level; each level sees only its own
		// segments plus its exits to other levels.
		if (currentLayer == LAYER_BACKGROUND) {
			for (int i = 0; i < 2; i++) {
				temp = getNextHitTime(gameBall, flipperLine[i]);
				if (temp > 0.0f && temp < time) {
					hitType = HIT_LINE;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					time = temp;
				}
			}
			for (int i = 0; i < 3; i++) {
				temp = getNextHitTime(gameBall, beginGame[i]);
				if (temp > 0.0f && temp < time) {
					hitType = HIT_SPRING;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					time = temp;
				}
			}
			for (int i = 0; i < normalCount; i++) {
				temp = getNextHitTime(gameBall, normalLine[i]);
				if (temp > 0f && temp < time) {
					hitType = HIT_LINE;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					time = temp;
				}
			}
			for (int i = 0; i < energeCount; i++) {
				temp = getNextHitTime(gameBall, energeLine[i].line);
				if (temp > 0f && temp < time) {
					hitType = HIT_ENERGELINE;
					hitSpecialLine = i;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					hasEnergy = true;
					time = temp;

				}
			}
			for (int i = 0; i < 2; i++) {
				temp = getNextHitTime(gameBall, lighting[i].line);
				if (temp > 0f && temp < time) {
					hitType = HIT_LIGHTING;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					hitLighting = i;
					hasEnergy = true;
					time = temp;

				}
			}
			for (int i = 0; i < stickCount; i++) {
				temp = getNextHitTime(gameBall, stickLine[i]);
				if (temp > 0f && temp < time) {
					hitType = HIT_STICK;
					hitStick = i;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					hasEnergy = true;
					time = temp;
				}
			}

			// Bumpers set no contact point, because processHit's bumper doHit derives it from the
			// two centers.
			for (int i = 0; i < 3; i++) {
				temp = getNextHitTime(gameBall, bumperCircle[i]);
				if (temp > 0f && temp < time) {
					hitType = HIT_CIRCLE;
					hasEnergy = true;
					hitBumper = i;
					time = temp;
				}
			}

			// Entries 0 to 2 of layerLineOne are entrances to level one; meeting one changes the
			// level without deflecting the ball.
			for (int i = 0; i < 3; i++) {
				temp = getNextHitTime(gameBall, layerLineOne[i]);
				if (temp > 0f && temp < time) {
					// layerLineOne
					hitType = HIT_LAYERONE;
					time = temp;
				}
			}
			temp = getNextHitTime(gameBall, layerLineTwo[0]);
			if (temp > 0.0f && temp < time) {
				// LAYER_TWO
				hitType = HIT_LAYERTWO;
				time = temp;
			}
			// The right light and the light groups bounce without the energy push, so they clear
			// any hasEnergy an earlier candidate set.
			temp = getNextHitTime(gameBall, rightLight.line);
			if (temp > 0.0f && temp < time) {
				time = temp;
				hitType = HIT_LIGHTRIGHT;
				relHitX0 = hitx0;
				relHitY0 = hity0;
				hasEnergy = false;
			}
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < lightGroup[i].lineCount; j++) {
					temp = getNextHitTime(gameBall, lightGroup[i].light[j].line);
					if (temp > 0.0f && temp < time) {
						time = temp;
						hitType = HIT_LIGHTGROUP;
						hitLightGroup = i;
						hitLightGroupLine = j;
						relHitX0 = hitx0;
						relHitY0 = hity0;
						hasEnergy = false;
					}
				}
			}
		} else if (currentLayer == LAYER_ONE) {
			for (int i = 0; i < layerOneNormalCount; i++) {
				temp = getNextHitTime(gameBall, layerOneNormalLine[i]);
				if (temp > 0f && time > temp) {
					hitType = HIT_LINE;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					time = temp;
				}
			}

			// Exits from level one are tested from both sides, so they trigger whichever way the
			// ball crosses.
			for (int i = 3; i < 5; i++) {
				temp = getNextHitTimeTwo(gameBall, layerLineOne[i]);
				if (temp > 0f && temp < time) {
					hitType = HIT_BACKGROUND;
					time = temp;
				}
			}
			temp = getNextHitTimeTwo(gameBall, layerLineOne[5]);
			if (temp > 0f && temp < time) {
				hitType = HIT_LAYERONE_TO_BACKGROUND;
				time = temp;
			}

			// 判断中间环形的碰撞算法
			for (int i = 0; i < 3; i++) {
				temp = getNextHitTime(gameBall, bumperLayer[i]);
				if (temp > 0f && temp < time) {
					hitType = HIT_CIRCLE;
					hasEnergy = true;
					hitBumper = i;
					time = temp;
				}
			}
		} else if (currentLayer == LAYER_TWO) {
			for (int i = 0; i < layerTwoNormalCount; i++) {
				temp = getNextHitTime(gameBall, layerTwoNormalLine[i]);
				if (temp > 0f
						&& temp < time) {
					time = temp;
					relHitX0 = hitx0;
					relHitY0 = hity0;
					hasEnergy = false;
					hitType = HIT_LINE;
				}
			}
			temp = getNextHitTime(gameBall, layerLineTwo[1]);
			if (temp > 0.0f && temp < time) {
				// LAYER_TWO
				hitType = HIT_LAYERTWO_TO_LAYERONE;
				time = temp;
			}
		}

		return (float) time;
	}

	// 球碰到线段的时间，只计算从线段一侧过来的碰撞
	private double getNextHitTime(BallSprite ball, Line line) {
		// Time until the ball first touches the segment, counting approach from one side only.
		// With n the unit direction from (x1, y1) to (x2, y2), the segment blocks only a ball
		// whose velocity has a positive component along (-ny, nx); moving the other way or exactly
		// parallel gives MAX_TIME. The result is the least of three times: the ball meeting either
		// end point, or its leading rim point crossing the interior.
		double blockerx0 = line.x1;
		double blockery0 = line.y1;
		double blockerx1 = line.x2;
		double blockery1 = line.y2;
		double blockerdx = blockerx1 - blockerx0;
		double blockerdy = blockery1 - blockery0;
		double nx = blockerdx / line.length;
		double ny = blockerdy / line.length;
		double tx = ny * ball.radius;
		double ty = -nx * ball.radius;
		// t is the radius-long offset to the ball's rim perpendicular to the segment, turned to
		// face the direction of travel; center plus t is the first point of the ball to reach the
		// segment's line.
		if (ball.velocity.x * tx + ball.velocity.y * ty < 0) {
			tx = -tx;
			ty = -ty;
		}
		double ret;
		// For a segment from (0,0) to (10,0), n = (1,0) and t starts as (0,-r). A ball with v =
		// (0,5) flips t to (0,r), the test gives r, and the hit is computed; with v = (0,-5), t
		// stays, the test gives -r, and the segment is ignored. A left-to-right segment therefore
		// stops balls moving down onto it.
		if (nx * ty - tx * ny < 0) {
			ret = MAX_TIME;
		} else {
			// 线段两个端点
			ret = workout(ball.position.x - blockerx0, ball.position.y
					- blockery0, ball.velocity.x, ball.velocity.y, ball.radius);
			hitx0 = blockerx0;
			hity0 = blockery0;
			double r1 = workout(ball.position.x - blockerx1, ball.position.y
					- blockery1, ball.velocity.x, ball.velocity.y, ball.radius);
			if (r1 < ret) {
				ret = r1;
				hitx0 = blockerx1;
				hity0 = blockery1;
			}
			// 线段中间部分
			double p2x = ball.position.x + tx;
			// Interior contact: the rim point p2 must cross the segment's line within the
			// segment's length.
			double p2y = ball.position.y + ty;
			r1 = workout(blockerx0 - p2x, blockery0 - p2y, nx, ny,
					ball.velocity.x, ball.velocity.y, line.length);
			if (r1 < ret) {
				ret = r1;
				hitx0 = ball.velocity.x * r1 + p2x;
				hity0 = ball.velocity.y * r1 + p2y;
			}
		}
		return ret;
	}

	// 球碰到线段的时间，两侧都计算
	private double getNextHitTimeTwo(BallSprite ball, Line line) {
		// Same three-way test as the one-sided version, without the direction filter, so the
		// segment is met from either side; it too overwrites hitx0 and hity0.
		double blockerx0 = line.x1;
		double blockery0 = line.y1;
		double blockerx1 = line.x2;
		double blockery1 = line.y2;
		double blockerdx = blockerx1 - blockerx0;
		double blockerdy = blockery1 - blockery0;
		double nx = blockerdx / line.length;
		double ny = blockerdy / line.length;
		double tx = ny * ball.radius;
		double ty = -nx * ball.radius;
		if (ball.velocity.x * tx + ball.velocity.y * ty < 0) {
			tx = -tx;
			ty = -ty;
		}
		double ret = workout(ball.position.x - blockerx0, ball.position.y
				- blockery0, ball.velocity.x, ball.velocity.y, ball.radius);
		hitx0 = blockerx0;
		hity0 = blockery0;
		double r1 = workout(ball.position.x - blockerx1, ball.position.y
				- blockery1, ball.velocity.x, ball.velocity.y, ball.radius);
		if (r1 < ret) {
			ret = r1;
			hitx0 = blockerx1;
			hity0 = blockery1;
		}
		double p2x = ball.position.x + tx;
		double p2y = ball.position.y + ty;
		r1 = workout(blockerx0 - p2x, blockery0 - p2y, nx, ny,
				ball.velocity.x, ball.velocity.y, line.length);
		if (r1 < ret) {
			ret = r1;
			hitx0 = ball.velocity.x * r1 + p2x;
			hity0 = ball.velocity.y * r1 + p2y;
		}
		return ret;
	}

	// 点沿速度方向运动碰到线段的时间
	private double workout(double x0, double y0, double dx, double dy,
			double vx, double vy, double t) {
		// Time s at which a point moving with (vx, vy) becomes collinear with the segment, where
		// (x0, y0) is the segment start relative to the point, (dx, dy) the unit direction and t
		// the length: s = (x0 dy - y0 dx) / (dy vx - dx vy). For a start (0,0), direction (1,0),
		// point (3,5) and velocity (0,-5): x0 = -3, y0 = -5, a = 5, minusb = 5, s = 1, and the
		// crossing lies 3 along the segment, inside [0, 10].
		double a = dy * vx - dx * vy;
		double minusb = x0 * dy - y0 * dx;
		double ret;
		// Motion nearly parallel to the segment never crosses it.
		if (Math.abs(a) < eps) {
			ret = MAX_TIME;
		} else {
			ret = minusb / a;
			if (ret > 0) {
				double x = -x0 + ret * vx;
				double y = -y0 + ret * vy;
				double l = x * dx + y * dy;
				// Crossings in the past, at time 0, or beyond either end of the segment give
				// MAX_TIME.
				if (0 <= l && l <= t) {
					return ret;
				}
			}
			ret = MAX_TIME;
		}
		return ret;
	}

	// 圆沿速度方向运动碰到点的时间
	private double workout(double x, double y, double vx, double vy, double r) {
		// Earliest time s at which a center at (x, y), relative to a fixed point and moving with
		// (vx, vy), is r away, from a s^2 - minusb s + c = 0 with the smaller root. For (10, 0),
		// velocity (-5, 0) and r = 4: a = 25, minusb = 100, c = 84, delta = 1600, s = 0.5 * (100 -
		// 40) / 25 = 1.2, when the center is at x = 4.
		double a = vx * vx + vy * vy;
		double minusb = -2.0 * (x * vx + y * vy);
		double c = x * x + y * y - r * r;
		double d;
		// Already within r and approaching: contact is now, returned as 0.
		if (c < eps && minusb > 0) {
			d = 0;
		} else {
			double delta = minusb * minusb - 4.0 * a * c;
			// A miss or a graze, including a ball at rest, where delta is 0, gives MAX_TIME.
			if (delta < eps) {
				d = MAX_TIME;
			} else {
				double t = 0.5 * (minusb - Math.sqrt(delta)) / a;
				// A root at or before now means the ball is moving away after contact.
				d = t < eps ? MAX_TIME : t;
			}
		}
		return d;
	}

	/**
	 * The ball meets a round bumper when the centers are the sum of the radii apart, which is the
	 * point test with that summed radius.
	 */
	private double getNextHitTime(BallSprite ball, BumperSprite other) {
		double x = ball.position.x - other.x1;
		double y = ball.position.y - other.y1;
		double r = ball.radius + other.radius;
		return workout(x, y, ball.velocity.x, ball.velocity.y, r);
	}

	@Override
	public void onReady() {

	}

	@Override
	public void onKeyDown(int keyCode) {

	}

	@Override
	public void onKeyUp(int keyCode) {

	}

	private double distance(double x1, double y1, double x2, double y2) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Reflects the velocity's component along the direction from the contact point to the ball
	 * center, keeping half of it, and adds 400 * scale outward when hasEnergy is set. With that
	 * component at -300, rot = 450 and it becomes +150; with energy at scale 1 it becomes +550.
	 * The perpendicular component is unchanged.
	 */
	private void doHit(double hitx, double hity, boolean hasEnergy) {
		double dx = gameBall.position.x - hitx;
		double dy = gameBall.position.y - hity;
		double len = Math.sqrt(dx * dx + dy * dy);
		dx /= len;
		dy /= len;
		double dot = gameBall.velocity.x
				* dx + gameBall.velocity.y * dy;
		double k = -(1.0 + 0.5);

		double rot = k * dot;
		if (hasEnergy) {
			rot += 400f * scale;
		}
		gameBall.velocity.x += rot * dx;
		gameBall.velocity.y += rot * dy;
	}

	/**
	 * The contact point lies on the line between the centers, a fraction r_ball / (r_ball +
	 * r_bumper) of the way from the ball: with radii 10 and 30 that is a quarter of the way, on
	 * the ball's rim. Bumper hits always get the energy push.
	 */
	private void doHit(BallSprite ball, BumperSprite other) {
		float ball_r = ball.radius;
		float other_r = other.radius;
		float f = ball_r / (ball_r + other_r);
		doHit(ball.position.x + (other.x1 - ball.position.x)
				* f, ball.position.y + (other.y1 - ball.position.y) * f, true);
	}

	private void running() {
		if (gameBall.velocity.x < 0.0f) {
			if (gameBall.position.x < gameBall.radius) {
				gameBall.velocity.x = -gameBall.velocity.x;
				return;
			}
		}

		else if (gameBall.velocity.x > 0.0f) {
			if (gameBall.position.x + gameBall.radius > gameWidth) {
				gameBall.velocity.x = -gameBall.velocity.x;
				return;
			}
		}

		if (gameBall.velocity.y < 0.0f) {
			if (gameBall.position.y < gameBall.radius) {
				gameBall.velocity.y = -gameBall.velocity.y;
				return;
			}
		} else if (gameBall.velocity.y > 0.0f) {
			if (gameBall.position.y + gameBall.radius > gameHeight) {
				gameBall.velocity.y = -gameBall.velocity.y;
				return;
			}
		}
		// 死亡线
		if (intersectionWithLine(deadLine)) {
			gameLife--;
			if (gameLife < 0) {
			}
			reset();
			// 重新开始
			return;
		}
		for (int i = 0; i < doubleCount; i++) {
			if (intersectionWithLine(doubleLine[i])) {
				return;
			}
		}
		if (currentLayer == LAYER_BACKGROUND) {
			for (int i = 0; i < 2; i++) {
				if (intersectionWithLine(beginGame[i])) {
					return;
				}
			}
			for (int i = 0; i < normalCount; i++) {
				if (intersectionWithLine(normalLine[i])) {
					return;
				}
			}
			for (int i = 0; i < energeCount; i++) {
				if (intersectionWithLine(energeLine[i].line)) {
					return;
				}
			}
			for (int i = 0; i < 2; i++) {
				if (intersectionWithLine(lighting[i].line)) {
					return;
				}
			}
			for (int i = 0; i < stickCount; i++) {
				if (intersectionWithLine(stickLine[i])) {
					return;
				}
			}
			for (int i = 0; i < 3; i++) {
				if (intersectionWithCircle(bumperCircle[i])) {
					return;
				}
			}
			for (int i = 0; i < 3; i++) {
				if (intersectionWithLine(layerLineOne[i])) {
					return;
				}
			}
			if (intersectionWithLine(layerLineTwo[0])) {
				return;
			}
			if (intersectionWithLine(rightLight.line)) {
				return;
			}
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < lightGroup[i].lineCount; j++) {
					if (intersectionWithLine(lightGroup[i].light[j].line)) {
						return;
					}
				}
			}
		} else if (currentLayer == LAYER_ONE) {
			for (int i = 0; i < layerOneNormalCount; i++) {
				if (intersectionWithLine(layerOneNormalLine[i])) {
					return;
				}
			}
			for (int i = 3; i < 5; i++) {
				if (intersectionWithLine(layerLineOne[i])) {
					return;
				}
			}
			if (intersectionWithLine(layerLineOne[5])) {
				return;
			}
			for (int i = 0; i < 3; i++) {
				if (intersectionWithCircle(bumperLayer[i])) {
					break;
				}
			}
		} else if (currentLayer == LAYER_TWO) {
			for (int i = 0; i < layerTwoNormalCount; i++) {
				if (intersectionWithLine(layerTwoNormalLine[i])) {
					return;
				}
			}
			if (intersectionWithLine(layerLineTwo[1])) {
				return;
			}
		}
	}

	// light自己的碰撞
	private void processHitTwo() {
		// Scoring for pass-through sprites, 10 points each. A dumper also pays a 500-point task
		// only when crossed by a ball moving down: dumpers 0 and 1 answer LEFT_RUNNER, and dumper
		// 2 answers RIGHT_RUNNER. Each started sprite goes on updateQueue so it animates.
		if (mHitType == HIT_DUMPER) {
			AudioController.playSound(SoundsConstants.DUMPER, false);
			// Crossing a dumper while moving up plays RIGHT_RUNNER_UP; moving down plays
			// LEFT_RUNNER.
			if (gameBall.velocity.y < 0f) {
				AudioController.playSound(SoundsConstants.RIGHT_RUNNER_UP, false);
			} else {
				AudioController.playSound(SoundsConstants.LEFT_RUNNER, false);
				if (hitDumper < 2) {
					if (task.taskType == Task.LEFT_RUNNER) {
						gameScore += 500;
						task.newTask(now);
					}
				} else {
					if (task.taskType == Task.RIGHT_RUNNER) {
						gameScore += 500;
						task.newTask(now);
					}
				}
			}
			gameScore += 10;
			number.setScore(gameScore);
			dumper[hitDumper].start(now);
			updateQueue.add(dumper[hitDumper]);
		} else if (mHitType == HIT_LIGHTBLUE) {
			AudioController.playSound(SoundsConstants.LIGHT_BLUE, false);
			gameScore += 10;
			number.setScore(gameScore);
			lightB[hitLightB].start(now);
			updateQueue.add(lightB[hitLightB]);
		} else if (mHitType == HIT_CIRCLEGROUP) {
			gameScore += 10;
			number.setScore(gameScore);
			circleGroup.start(now, hitCircleGroup);
		}
	}

	/**
	 * Resolves the contact chosen by getNextHitTime once the ball has reached it: lost balls,
	 * plain bounces, scoring kickers and bumpers, holes, the plunger and level changes. Hits that
	 * change ballStatus make the event loop stop for the frame.
	 */
	private void processHit() {
		// Losing a ball: the ball is hidden at y 790 * scale, and FINISHED makes the loop wait
		// 2000 ms before reset.
		if (hitType == HIT_DEADLINE || hitType == HIT_DOWN_WALL) {
			gameLife--;
			ballStatus = STATUS_FINISHED;
			System.gc();
			gameBall.setPosition(gameBall.position.x, 790f * scale);
			gameBall.setAlpha(0f);
			number.setScore(gameScore);
			// One life sprite is shown per remaining life: with 2 lives left, sprites 0 and 1 are
			// shown and sprite 2 is hidden.
			for (int i = 0; i < gameLife; i++) {
				lifeBall[i].setAlpha(1);
			}
			int start;
			if (gameLife > 0) {
				start = gameLife;
			} else {
				start = 0;
			}
			for (int i = start; i < 3; i++) {
				lifeBall[i].setAlpha(0);
			}
			// At zero lives, the final score goes to the activity and is stored, with today's
			// date, as a row under the score-rank content URI.
			if (gameLife == 0) {
				AudioController.playSound(SoundsConstants.FAIL, false);
				ballStatus = STATUS_GAMEOVER;
				number.setScore(gameScore);
				// 向数据库中插入本次分数
				mActivity.sendGameOverMessage(gameScore);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				ContentValues values = new ContentValues();
				values.put("date", formatter.format(new Date()));
				values.put("score", gameScore);
				mActivity
						.getContentResolver()
						.insert(
								PinballContentProvider.CONTENT_SCORERANK_URI,
								values);
			} else {
				AudioController.playSound(SoundsConstants.LOST_BALL, false);
			}
		} else if (hitType == HIT_LEFT_WALL || hitType == HIT_RIGHT_WALL) {
			AudioController.playSound(SoundsConstants.WALL, false);
			// Wall bounces reverse one axis completely, with no loss.
			gameBall.velocity.x = -gameBall.velocity.x;
		} else if (hitType == HIT_UPPER_WALL) {
			AudioController.playSound(SoundsConstants.WALL, false);
			gameBall.velocity.y = -gameBall.velocity.y;
		} else if (hitType == HIT_CIRCLE) {
			// Bumper hits score 50 and use the current level's bumper set: hitBumper indexes
			// bumperCircle on the background and bumperLayer elsewhere.
			Vibrator.vibrate();
			gameScore += 50;
			number.setScore(gameScore);
			if (currentLayer == LAYER_BACKGROUND) {
				AudioController.playSound(SoundsConstants.BUMPER_BACKGROUND, false);
				bumperCircle[hitBumper].start(now);
				updateQueue.add(bumperCircle[hitBumper]);
				doHit(gameBall, bumperCircle[hitBumper]);
			} else {
				AudioController.playSound(SoundsConstants.BUMPER_LAYERONE, false);
				bumperLayer[hitBumper].start(now);
				updateQueue.add(bumperLayer[hitBumper]);
				doHit(gameBall, bumperLayer[hitBumper]);
			}

		} else if (hitType == HIT_LINE) {
			// Plain segments bounce off the contact point stored when the candidate won.
			doHit(relHitX0, relHitY0, hasEnergy);
		} else if (hitType == HIT_STICK) {
			// A hole scores 150, places the ball at the hole's holding point and stamps the catch
			// time the loop uses for release; holes 1 to 3 also complete their matching task for
			// 500 more.
			gameScore += 150;
			number.setScore(gameScore);
			ballStatus = STATUS_STICK;
			gameBall.setPosition(stickLine[hitStick].position.x,
					stickLine[hitStick].position.y);
			stickLine[hitStick].setStartTime(now);
			if (hitStick == 0 || hitStick == 4) {
				AudioController.playSound(SoundsConstants.INTO_HOLE, false);
			} else if (hitStick == 1) {
				AudioController.playSound(SoundsConstants.INTO_HOLE, false);
				if (task.taskType == Task.RIGHT_ENERGE_DOWN) {
					gameScore += 500;
					task.newTask(now);
				}
			} else if (hitStick == 2) {
				AudioController.playSound(SoundsConstants.INTO_LEFT_HOLE, false);
				if (task.taskType == Task.LEFT_HOLE_UPPER) {
					gameScore += 500;
					task.newTask(now);
				}
			} else if (hitStick == 3) {
				AudioController.playSound(SoundsConstants.INTO_LEFT_HOLE, false);
				if (task.taskType == Task.LEFT_HOLE_LOWER) {
					gameScore += 500;
					task.newTask(now);
				}
			}

		} else if (hitType == HIT_SPRING) {
			// The plunger hands control to the held-launch branch of onGameLoop and turns the
			// arrow animation back on.
			gameStart = false;
			arrowDead = false;
			doHit(relHitX0, relHitY0, false);

		} else if (hitType == HIT_LAYERONE) {
			// 切换至第二层
			currentLayer = LAYER_ONE;
			// Level changes clear all three ball layers and add the ball to the one for its new
			// level, so it sits in exactly one of them.
			clearLayer(LAYER_BALL_ONE);
			clearLayer(LAYER_BALL_TWO);
			clearLayer(LAYER_BALL_THREE);
			add(LAYER_BALL_TWO, gameBall);
		}

		else if (hitType == HIT_BACKGROUND) {
			// Returning to the background this way completes the LEFT_UPPER task.
			if (task.taskType == Task.LEFT_UPPER) {
				gameScore += 500;
				task.newTask(now);
			}
			currentLayer = LAYER_BACKGROUND;
			clearLayer(LAYER_BALL_ONE);
			clearLayer(LAYER_BALL_TWO);
			clearLayer(LAYER_BALL_THREE);
			add(LAYER_BALL_ONE, gameBall);
		} else if (hitType == HIT_LAYERTWO) {
			if (task.taskType == Task.PIPE) {
				gameScore += 500;
				task.newTask(now);
			}
			clearLayer(LAYER_BALL_ONE);
			clearLayer(LAYER_BALL_TWO);
			clearLayer(LAYER_BALL_THREE);
			add(LAYER_BALL_THREE, gameBall);
			currentLayer = LAYER_TWO;
		} else if (hitType == HIT_LAYERONE_TO_BACKGROUND) {
			// 切换至第一层
			AudioController.playSound(SoundsConstants.TO_LAYERONE, false);
			clearLayer(LAYER_BALL_ONE);
			clearLayer(LAYER_BALL_TWO);
			clearLayer(LAYER_BALL_THREE);
			add(LAYER_BALL_ONE, gameBall);
			currentLayer = LAYER_BACKGROUND;
			// 什么也不做的时间段
			ballStatus = STATUS_LAYER;
			// Dropping to a lower level places the ball at a fixed spot and holds it for 400 ms
			// through STATUS_LAYER.
			gameBall.setPosition(64f * scale, 628f * scale);
			System.gc();
		} else if (hitType == HIT_LAYERTWO_TO_LAYERONE) {
			// 切换至第二层
			AudioController.playSound(SoundsConstants.DOWN_TO_LAYER, false);
			clearLayer(LAYER_BALL_ONE);
			clearLayer(LAYER_BALL_TWO);
			clearLayer(LAYER_BALL_THREE);
			add(LAYER_BALL_TWO, gameBall);
			currentLayer = LAYER_ONE;
			// 什么也不做的时间段
			ballStatus = STATUS_LAYER;
			gameBall.setPosition(64f * scale, 444f * scale);
			System.gc();
		} else if (hitType == HIT_LIGHTING) {
			Vibrator.vibrate();
			AudioController.playSound(SoundsConstants.WALL, false);
			gameScore += 50;
			number.setScore(gameScore);
			lighting[hitLighting].start(now);
			updateQueue.add(lighting[hitLighting]);
			doHit(relHitX0, relHitY0, hasEnergy);
		} else if (hitType == HIT_ENERGELINE) {
			Vibrator.vibrate();
			AudioController.playSound(SoundsConstants.WALL, false);
			if (task.taskType == Task.LEFT_UPPER_ENERGE && hitSpecialLine == 2) {
				gameScore += 500;
				task.newTask(now);
			} else if (task.taskType == Task.RIGHT_ENERGE_LOWER && hitSpecialLine == 0) {
				gameScore += 500;
				task.newTask(now);
			} else if (task.taskType == Task.RIGHT_ENERGE_UPPER && hitSpecialLine == 1) {
				gameScore += 500;
				task.newTask(now);
			}
			gameScore += 100;
			number.setScore(gameScore);
			doHit(relHitX0, relHitY0, hasEnergy);
			energeLine[hitSpecialLine].start(now);
			updateQueue.add(energeLine[hitSpecialLine]);
		} else if (hitType == HIT_LIGHTGROUP) {
			// The sound plays only above a speed of 120, measured as |vx| + |vy|: (100, -30) gives
			// 130 and plays, while (60, 50) gives 110 and stays silent.
			if (Math.abs(gameBall.velocity.x) + Math.abs(gameBall.velocity.y) > 120) {
				AudioController.playSound(SoundsConstants.LIGHT_RED, false);
			}
			gameScore += 50;
			number.setScore(gameScore);
			doHit(relHitX0, relHitY0, hasEnergy);
			lightGroup[hitLightGroup].start(now, hitLightGroupLine);
		} else if (hitType == HIT_LIGHTRIGHT) {
			AudioController.playSound(SoundsConstants.LIGHT_RED, false);
			gameScore += 50;
			number.setScore(gameScore);
			// The right light is queued so its animation runs, then the ball bounces without the
			// energy push.
			rightLight.start(now);
			updateQueue.add(rightLight);
			doHit(relHitX0, relHitY0, hasEnergy);
		}

	}

	// 判断是否和圆形弹球相交
	private boolean intersectionWithCircle(BumperSprite other) {
		float combined_r = gameBall.radius + other.radius;

		// Correct for this being in relative coordinates:
		float dx = gameBall.position.x - other.x1;
		float dy = gameBall.position.y - other.y1;
		float absdiff = (float) Math.sqrt(dx * dx + dy * dy);
		if (absdiff < combined_r) {
			dx /= absdiff;
			dy /= absdiff;

			double elasticity = 2.5;
			double dot = gameBall.velocity.x
					* dx + gameBall.velocity.y * dy;
			double k = -elasticity;

			double rot = k * dot;
			gameBall.velocity.x += rot * dx;
			gameBall.velocity.y += rot * dy;

			return true;
		}
		return false;
	}

	private boolean intersectionWithLine(Line line) {

		// Pushes the ball out of a fixed segment it overlaps. The same frame change as in
		// collisionWithFlipper gives rotx along the segment and roty across it; contact is the
		// projection when the ball lies beside the segment within one radius, otherwise the nearer
		// end point within one radius.
		double cos = (line.x2 - line.x1) / line.length;
		double sin = (line.y2 - line.y1) / line.length;
		double transx = gameBall.position.x - line.x1;
		double transy = gameBall.position.y - line.y1;
		double rotx = transx * cos + transy * sin;
		double roty = -transx * sin + transy * cos;

		boolean foundIntersection = false;
		double hitx0 = 0.0;
		double hity0 = 0.0;
		if (rotx >= 0 && rotx <= line.length) {
			if (roty >= -gameBall.radius && roty <= gameBall.radius) {
				foundIntersection = true;
				hitx0 = cos * rotx + line.x1;
				hity0 = sin * rotx + line.y1;
			}
		} else {
			// Check each end
			double dist0 = distance(line.x1, line.y1, gameBall.position.x,
					gameBall.position.y);
			double dist1 = distance(line.x2, line.y2, gameBall.position.x,
					gameBall.position.y);
			if (dist0 < dist1) {
				if (dist0 < gameBall.radius) {
					foundIntersection = true;
					hitx0 = line.x1;
					hity0 = line.y1;
				}
			} else {
				if (dist1 < gameBall.radius) {
					foundIntersection = true;
					hitx0 = line.x2;
					hity0 = line.y2;
				}
			}
		}
		if (foundIntersection) {

			double normalx;
			double normaly;
			if (roty > 0.0) {
				normalx = -sin;
				normaly = cos;
			} else {
				normalx = sin;
				normaly = -cos;
			}

			gameBall.position.x = (float) (hitx0 + gameBall.radius * normalx);
			gameBall.position.y = (float) (hity0 + gameBall.radius * normaly);

			// With the segment at rest, the impulse is 1.5 times the approach speed along the
			// normal, so a ball coming in at 200 leaves at 100. A ball already leaving is only
			// moved out of the overlap.
			double impactSpeed = -(gameBall.velocity.x
					* normalx + gameBall.velocity.y * normaly)
					* (1.5);
			if (impactSpeed < 0) {
				// Don't move the ball
			} else {
				// Do move the ball
				gameBall.velocity.x += normalx * impactSpeed;
				gameBall.velocity.y += normaly * impactSpeed;
				intersect = true;
			}
		}
		return false;
	}

}
