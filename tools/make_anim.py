#!/usr/bin/env python3
"""Writes src/main/assets/a.bin, the animation node tree that AnimPlayer reads.

The file is Anim.AnimationsSize big-endian shorts. Every AM.* and Anim.* id the game paints or
measures is an absolute index into it; the ids are read from the declared (480 px) values in
src/main/java/AM.java and Anim.java. Each table gets a header (clip pair count, 0 or dummy
pairs) and a root list; the nodes the code measures (GetRect), reads markers from
(GetMarkerPos) or switches (SetNodeVis/SetNodeTime/ShiftNode*) stand at their ids, the plain
shapes (FilledRect nodes in solid colours, sized from the *_Min/Max bounds) and the keyframe
tracks go into free space. The only picture nodes are the words on the icon buttons; their
PNGs (src/main/assets/pngs/a<N>.png) come from java tools/make_words.java, run first.

Coordinates in the spec below are the game's: y points up, boxes are (MinX, MaxX, MinY, MaxY)
relative to the position the game paints the table at.

Run from the project root: python3 tools/make_anim.py
"""
import colorsys
import math
import os
import re
import struct

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OUT = os.path.join(ROOT, 'src', 'main', 'assets', 'a.bin')
PNGS = os.path.join(ROOT, 'src', 'main', 'assets', 'pngs')


def read_decls(path):
    text = open(path, encoding='utf-8').read()
    text = text[:text.find('initSmall()')]
    vals = {}
    for m in re.finditer(r'^\s*static\s+(?:short|int)\s+(\w+)\s*=\s*([^;]+);', text, re.M):
        v = m.group(2).strip()
        vals[m.group(1)] = int(v, 8) if re.fullmatch(r'-?0\d+', v) else int(v, 0)
    return vals


AMV = read_decls(os.path.join(SRC, 'AM.java'))
ANV = read_decls(os.path.join(SRC, 'Anim.java'))


def val(name):
    cls, field = name.split('.')
    return (AMV if cls == 'AM' else ANV)[field]


def has(name):
    cls, field = name.split('.')
    return field in (AMV if cls == 'AM' else ANV)


SIZE = ANV['AnimationsSize']

# ---------------------------------------------------------------------------------------------
# Node model

PICTURE, RECT, HOLLOW, GROUP, INSTANCE = 0, 1, 2, 3, 4
NODE_SIZE = {PICTURE: 6, RECT: 10, HOLLOW: 7, GROUP: 5, INSTANCE: 6}


class Track:
    """Keyframes [(time, value)]; step holds each value, loop wraps time."""

    def __init__(self, keys, step=False, loop=False):
        self.keys = keys
        self.step = step
        self.loop = loop
        self.off = None

    def shorts(self):
        out = [(len(self.keys) << 2) | (2 if self.step else 0) | (1 if self.loop else 0)]
        for t, v in self.keys:
            out += [t, v]
        return out


class Node:
    def __init__(self, kind, box=None, pos=(0, 0), col=(0, 0, 0), vis=1, name=None,
                 children=(), special=False, tracks=None):
        self.kind = kind
        self.box = box          # (MinX, MaxX, MinY, MaxY), absolute within the table
        self.pos = pos          # marker / group position (x, y), absolute within the table
        self.col = col
        self.vis = vis
        self.name = name        # 'AM.X' / 'Anim.X': the node must stand at that id
        self.children = list(children)
        self.special = special
        self.tracks = tracks or {}  # 'vis', 'x', 'y', 'w', 'h', 'r', 'g', 'b' -> Track
        self.off = None
        self.lib = None         # for instances: the library FilledRect painted
        self.pic = None         # for pictures: the PicIndex
        self.fixed = False

    def size(self):
        return NODE_SIZE[self.kind]

    def origin(self):
        if self.box is not None:
            return self.box[0], self.box[3]
        return self.pos


def rect(box, col, **kw):
    return Node(RECT, box=box, col=col, **kw)


def word(pic, cx, cy):
    """The word picture /pngs/a<pic>.png (tools/make_words.java) centred on (cx, cy). Not under a
    node adapt() turns into an instance: AnimPlayer.Mark does not follow instances, so the
    picture would never be loaded."""
    w, h = struct.unpack('>II', open(os.path.join(PNGS, 'a%d.png' % pic), 'rb').read()[16:24])
    n = Node(PICTURE, box=(cx - w // 2, cx - w // 2 + w, cy - h // 2, cy - h // 2 + h))
    n.pic = pic
    return n


def hollow(name, box):
    return Node(HOLLOW, box=box, name=name)


def marker(name, pos=(0, 0), **kw):
    return Node(GROUP, pos=pos, name=name, **kw)


def group(children=(), **kw):
    return Node(GROUP, children=children, **kw)


def step_colour(keys):
    """Colour tracks [(time, (r, g, b))] that hold each colour from its time on."""
    return {c: Track([(t, rgb[i]) for t, rgb in keys], step=True) for i, c in enumerate('rgb')}


def vis_window(t0, t1):
    """Visible for t0 <= time < t1."""
    return Track([(t0 - 1, 0), (t0, 1), (t1, 0)], step=True)


def grow_w(t0, t1, w):
    return Track([(t0, 0), (t1, w)])


def box_of(prefix, *suffixes):
    for s in suffixes:
        names = [prefix + '_' + s + a for a in ('MinX', 'MaxX', 'MinY', 'MaxY')]
        if all(has(n) for n in names):
            b = tuple(val(n) for n in names)
            if b[0] < b[1] and b[2] < b[3]:
                return b
    return None


def shrink(b, fx, fy=None):
    fy = fx if fy is None else fy
    cx, cy = (b[0] + b[1]) / 2, (b[2] + b[3]) / 2
    hx, hy = (b[1] - b[0]) * fx / 2, (b[3] - b[2]) * fy / 2
    return (int(cx - hx), int(cx + hx), int(cy - hy), int(cy + hy))


def around(x, y, hx, hy=None):
    hy = hx if hy is None else hy
    return (x - hx, x + hx, y - hy, y + hy)

# ---------------------------------------------------------------------------------------------
# Colours

HERO = (40, 170, 255)
HERO_DARK = (20, 90, 170)
SHADOW = (28, 30, 26)
WRECK = (70, 60, 55)
ENEMY_BULLET = (255, 110, 30)
HERO_BULLET = (255, 255, 140)
PANEL = (30, 42, 66)
PANEL_EDGE = (120, 150, 200)
GOLD = (230, 190, 40)
SILVER = (190, 195, 205)
BRONZE = (190, 120, 60)
GREY = (90, 90, 90)


def darker(c, f=0.55):
    return tuple(int(v * f) for v in c)


def lighter(c, f=0.5):
    return tuple(int(v + (255 - v) * f) for v in c)


SPEC = {}       # table -> list of root Nodes


def table(name, *roots):
    SPEC[name] = list(roots)


def sprite(name, box, col, *extra):
    table(name, rect(box, col), *extra)


def bounds(prefix, *fallback):
    b = box_of(prefix, '', 'CollisionBox', 'CollBox', 'VisBox')
    if b is None:
        for f in fallback:
            b = box_of(f, '', 'CollisionBox', 'CollBox', 'VisBox')
            if b is not None:
                break
    return b if b is not None else (-16, 16, -16, 16)


def outline(b, t, col, **kw):
    """Four rects along the inside of box b, t thick, as children of an invisible-free group."""
    x0, x1, y0, y1 = b
    return group([rect((x0, x1, y0, y0 + t), col), rect((x0, x1, y1 - t, y1), col),
                  rect((x0, x0 + t, y0, y1), col), rect((x1 - t, x1, y0, y1), col)], **kw)


# --- world: water, tunnel -------------------------------------------------------------------

# The water tile is square; its side is the right edge of WaterTile_Background (Map.InitWaterTile).
table('AM.WaterTile',
      rect((0, 32, 0, 32), (30, 80, 150), name='AM.WaterTile_Background'),
      rect((4, 12, 22, 24), (70, 130, 200)), rect((18, 28, 8, 10), (70, 130, 200)))
cw, ch = val('AM.TunnelBackground_CellWidth'), val('AM.TunnelBackground_CellHeight')
table('AM.TunnelBackground', rect((0, cw, 0, ch), (22, 20, 30)),
      rect((cw // 4, cw // 4 + 4, ch // 2, ch // 2 + 4), (60, 55, 80)))
# Side rows: the wall lies left of the row's edge x (Map.HandleTunnelSideRow); right sides are
# the same animation mirrored. One cell tall.
for i, c in ((1, (110, 80, 55)), (2, (75, 55, 40)), (3, (50, 38, 30))):
    h = 1 << val('AM.TunnelSide%d_CellHeightShift' % i)
    table('AM.TunnelSide%d' % i, rect((-480, 0, 0, h), c), rect((-6, 0, 0, h), lighter(c, 0.3)))
table('AM.TunnelMeteor', rect((val('AM.TunnelMeteor_MinX'), val('AM.TunnelMeteor_MaxX'),
                               val('AM.TunnelMeteor_MinY'), 24), (255, 200, 120)),
      rect((-2, 2, 24, val('AM.TunnelMeteor_MaxY')), (200, 90, 40)))
for i in (1, 2):
    b = box_of('AM.TunnelEnergyLine%d' % i, '')
    table('AM.TunnelEnergyLine%d' % i, rect((b[0], b[1], -10, 10), (120, 255, 255)),
          rect((b[0], b[1], -16, -10), (40, 150, 200)), rect((b[0], b[1], 10, 16), (40, 150, 200)))

# --- hero ------------------------------------------------------------------------------------

table('AM.Hero2Hull',
      marker('AM.Hero2Hull_Hull'),       # time node; first root (the table has no free short)
      rect((-28, 28, -10, 6), HERO_DARK),
      rect((-7, 7, -30, 30), HERO),
      rect((-4, 4, 16, 26), (200, 240, 255)),
      hollow('AM.Hero2Hull_CollBox1', (-7, 7, -28, 28)),
      hollow('AM.Hero2Hull_CollBox2', (-28, 28, -10, 6)),
      marker('AM.Hero2Hull_CenterGun', (0, 32)),
      marker('AM.Hero2Hull_SideGun1', (-18, 8)),
      marker('AM.Hero2Hull_SideGun2', (18, 8)),
      marker('AM.Hero2Hull_Sparks1', (-12, -22)),
      marker('AM.Hero2Hull_Sparks2', (12, -22)),
      # laser rays (game mode 1): shown from LaserNormalStart on, i.e. only while the code sets
      # the ray times
      rect((-20, -16, 8, 800), (255, 60, 60), name='AM.Hero2Hull_LaserRay1',
           tracks={'vis': Track([(val('AM.Hero2Hull_LaserNormalStart') - 1, 0),
                                 (val('AM.Hero2Hull_LaserNormalStart'), 1)], step=True)}),
      rect((16, 20, 8, 800), (255, 60, 60), name='AM.Hero2Hull_LaserRay2',
           tracks={'vis': Track([(val('AM.Hero2Hull_LaserNormalStart') - 1, 0),
                                 (val('AM.Hero2Hull_LaserNormalStart'), 1)], step=True)}),
      hollow('AM.Hero2Hull_LaserRay1CollBox', (-20, -16, 8, 800)),
      hollow('AM.Hero2Hull_LaserRay2CollBox', (16, 20, 8, 800)))
table('AM.Hero2Shadow', rect((-26, 26, -24, 20), SHADOW))
# Enter: the hero rises from below the viewport bottom to 150 px above it.
d = val('AM.Hero2Enter_Duration')
table('AM.Hero2Enter', marker('AM.Hero2Enter_Hero', tracks={'y': Track([(0, 60), (d - 1, -150)])}))
d = val('AM.Hero2Enter2_Duration')
table('AM.Hero2Enter2', marker('AM.Hero2Enter2_Hero', tracks={'y': Track([(0, -150), (d - 1, -650)])}))
table('AM.Sparks', rect((-5, 5, -5, 5), (255, 240, 120),
                        tracks={'vis': Track([(0, 1), (2, 0), (3, 1), (100, 1), (104, 0)], step=True)}))

# --- ground units ----------------------------------------------------------------------------


def dir_xy(k, r):
    """Variant k of a 4-variant quarter: k * 22.5 degrees counter-clockwise from +x."""
    a = math.radians(22.5 * k)
    return int(round(r * math.cos(a))), int(round(r * math.sin(a)))


def gun(name, k, base, col, r=24, half=10, extra=()):
    """A gun seen from above: base square and a muzzle block towards its bullet positions."""
    if has(name + '_Bullet1PosX'):
        xs = [val(name + '_Bullet%dPosX' % i) for i in (1, 2)]
        ys = [val(name + '_Bullet%dPosY' % i) for i in (1, 2)]
        mx, my = sum(xs) // 2, sum(ys) // 2
    elif has(name + '_BulletPosX'):
        mx, my = val(name + '_BulletPosX'), val(name + '_BulletPosY')
    else:
        mx, my = dir_xy(k, r)
    bx, by = mx * 2 // 3, my * 2 // 3
    table(name, rect(around(0, 0, half), base), rect(around(bx, by, 5), col),
          rect(around(mx, my, 3), lighter(col)), *extra)


for i, (fam, col) in enumerate((('Batiskaf', (70, 95, 140)), ('Dassboat', (95, 120, 160)))):
    b = bounds('AM.%sMove1' % fam)
    for k in range(1, 5):
        nx, ny = dir_xy(k - 1, b[1] - 6)
        sprite('AM.%sMove%d' % (fam, k), b, col, rect(around(nx, ny, 4), lighter(col)))
        sprite('AM.%sDead%d' % (fam, k), b, WRECK)
b = bounds('AM.ShipNormal')
sprite('AM.ShipNormal', b, (120, 120, 140), rect(around(b[1] - 8, 0, 5), (170, 170, 190)))
sprite('AM.ShipDead', b, WRECK)
b = bounds('AM.TankBaseMove1')
for k in range(1, 5):
    nx, ny = dir_xy(k - 1, b[1] - 4)
    sprite('AM.TankBaseMove%d' % k, b, (90, 100, 50), rect(around(nx, ny, 4), (140, 150, 80)))
for k in range(1, 5):
    extra = [hollow('AM.MortarGunShoot1_CollisionBox', (-14, 14, -14, 14))] if k == 1 else []
    gun('AM.MortarGunShoot%d' % k, k - 1, (120, 130, 70), (60, 60, 40), extra=extra)
    gun('AM.RocketGunShoot%d' % k, k - 1, (130, 100, 60), (200, 60, 40))
    gun('AM.MechGunShoot%d' % k, k - 1, (160, 140, 100), (80, 70, 60), half=8)


def turret_markers(k):
    out = []
    for j, side in ((1, 1), (2, -1)):
        x, y = dir_xy(k - 1, 22)
        ox, oy = dir_xy(k - 1 + 4, 5 * side)
        out.append(hollow('AM.TurretShoot%d_Bullet%dMarker' % (k, j), (x + ox, x + ox + 1, y + oy, y + oy + 1)))
    return out


for k in range(1, 5):
    gun('AM.TurretShoot%d' % k, k - 1, (150, 150, 110), (70, 70, 60), half=12, extra=turret_markers(k))
sprite('AM.MechMove', bounds('AM.MechMove'), (140, 120, 90))
sprite('AM.Radar', bounds('AM.Radar'), (180, 200, 60), rect((-2, 2, -12, 12), (60, 60, 30)))
sprite('AM.Prop', (-10, 10, -1, 1), (230, 230, 230),
       rect((-1, 1, -10, 10), (230, 230, 230), tracks={'vis': Track([(0, 1), (4, 0), (7, 0)], step=True, loop=True)}))
b = bounds('AM.TruckMove1')
truck = (110, 95, 60)
sprite('AM.TruckMove1', b, truck, rect((b[1] - 14, b[1], b[2], b[3]), lighter(truck, 0.3)))
sprite('AM.TruckMove2', b, truck, rect((b[1] - 14, b[1], b[2], b[3]), lighter(truck, 0.3)))
sprite('AM.TruckDead1', b, WRECK)
sprite('AM.TruckDead2', b, WRECK)
for car, col in (('HeadCar', (90, 70, 55)), ('TurretCar', (80, 85, 70)), ('TankCar', (70, 80, 95))):
    sprite('AM.' + car, (-22, 22, val('AM.%s_CellMinY' % car) + 4, val('AM.%s_CellMaxY' % car) - 4), col)
rd = (120, 110, 90)
table('AM.RocketDefenseEmerge', rect(shrink(bounds('AM.RocketDefenseNormal'), 0.35), darker(rd, 0.8)),
      rect(around(val('AM.RocketDefenseEmerge_GunPosX'), val('AM.RocketDefenseEmerge_GunPosY'), 8), rd))
table('AM.RocketDefenseNormal', rect(shrink(bounds('AM.RocketDefenseNormal'), 0.55), rd),
      rect(shrink(bounds('AM.RocketDefenseNormal'), 0.55), WRECK, name='AM.RocketDefenseNormal_Ruins', vis=0))
vd = (110, 125, 100)
table('AM.VulcanDefenseEmerge', rect(shrink(bounds('AM.VulcanDefenseNormal'), 0.35), darker(vd, 0.8)),
      rect(around(val('AM.VulcanDefenseEmerge_GunPosX'), val('AM.VulcanDefenseEmerge_GunPosY'), 8), vd))
table('AM.VulcanDefenseNormal', rect(shrink(bounds('AM.VulcanDefenseNormal'), 0.55), vd),
      rect(shrink(bounds('AM.VulcanDefenseNormal'), 0.55), WRECK, name='AM.VulcanDefenseNormal_Ruins', vis=0))
for k in range(1, 5):
    gun('AM.RocketDefenseGunShoot%d' % k, k - 1, (150, 130, 100), (200, 60, 40), half=12)
    gun('AM.VulcanDefenseGunShoot%d' % k, k - 1, (140, 150, 120), (60, 60, 50), half=12)
sprite('AM.MortarDefense', box_of('AM.MortarDefense', 'ActivateBox'), (130, 120, 80))
sprite('AM.SunkenDefense', bounds('AM.SunkenDefense'), (90, 110, 110))
lt = (150, 40, 200)
table('AM.Laser', rect(box_of('AM.Laser', 'HullCollisionBox'), lt),
      rect(box_of('AM.Laser', 'RayCollisionBox'), (255, 120, 255),
           tracks={'vis': Track([(val('AM.Laser_ShootCycleStart') - 1, 0), (val('AM.Laser_ShootCycleStart'), 1),
                                 (val('AM.Laser_ShootEndStart'), 0)], step=True)}),
      rect(shrink(box_of('AM.Laser', 'HullCollisionBox'), 0.8), WRECK,
           tracks={'vis': Track([(val('AM.Laser_DeathStart') - 1, 0), (val('AM.Laser_DeathStart'), 1)], step=True)}))
for theme, col in (('Winter', (200, 210, 230)), ('Desert', (200, 170, 110)), ('Tech', (120, 130, 160))):
    for k in (1, 2, 3):
        n = 'AM.%sBuilding%d' % (theme, k)
        ds = val(n + '_DeadStart')
        sprite(n, bounds(n), col, rect(shrink(bounds(n), 0.5), darker(col, 0.8)),
               rect(bounds(n), WRECK, tracks={'vis': Track([(ds - 1, 0), (ds, 1)], step=True)}))

# --- enemy aircraft ----------------------------------------------------------------------------


def hull(name, col, coll=('CollisionBox1', 'CollisionBox2'), guns=('Gun1Marker', 'Gun2Marker')):
    b = bounds(name)
    body = (b[0] // 3, b[1] // 3, b[2], b[3])
    wing = (b[0], b[1], (b[2] + b[3]) // 2 - 6, (b[2] + b[3]) // 2 + 8)
    roots = [rect(wing, darker(col, 0.8)), rect(body, col), rect(around((body[0] + body[1]) // 2, b[2] + 5, 4), lighter(col))]
    boxes = {'CollisionBox1': body, 'CollisionBox2': wing, 'CollisionBox': shrink(b, 0.8)}
    for c in coll:
        if has(name + '_' + c):
            roots.append(hollow(name + '_' + c, boxes[c]))
    for i, g in enumerate(guns):
        if has(name + '_' + g):
            x = 0 if len(guns) == 1 else (b[0] // 2 if i == 0 else b[1] // 2)
            roots.append(hollow(name + '_' + g, (x, x + 1, b[2], b[2] + 1)))
    table(name, *roots)


hull('AM.MesserHull', (200, 45, 45))
hull('AM.SweepForwardHull', (230, 100, 30))
hull('AM.BiplaneHull', (170, 80, 45))
hull('AM.BiplaneKamHull', (210, 70, 120))
hull('AM.TwinBoomHull', (150, 25, 25))
hull('AM.GreenAlienHull', (60, 200, 60), coll=('CollisionBox',), guns=('GunMarker',))
b = bounds('AM.RedAlienMove')
sprite('AM.RedAlienMove', b, (230, 30, 150), rect(shrink(b, 0.4), (255, 150, 220)))
for n in ('Messer', 'SweepForward', 'Biplane', 'BiplaneKam', 'TwinBoom', 'GreenAlien', 'RedAlien',
          'QuadMine', 'TriMine', 'Dirigible'):
    sprite('AM.%sShadow' % n, shrink(bounds('AM.%sShadow' % n), 0.8), SHADOW)
b = bounds('AM.QuadMineMove')
table('AM.QuadMineMove', rect(shrink(b, 0.7), (200, 200, 40)), rect(shrink(b, 0.3), (90, 90, 20)),
      hollow('AM.QuadMineMove_CollisionBox1', shrink(b, 0.7, 0.3)),
      hollow('AM.QuadMineMove_CollisionBox2', shrink(b, 0.3, 0.7)))
b = bounds('AM.TriMineMove')
table('AM.TriMineMove', rect(shrink(b, 0.6), (230, 160, 40)), rect(shrink(b, 0.25), (110, 70, 20)),
      hollow('AM.TriMineMove_CollisionBox', shrink(b, 0.6)))
b = bounds('AM.DirigibleMove')
sprite('AM.DirigibleMove', b, (150, 150, 175), rect(shrink(b, 0.3, 0.6), (100, 100, 125)))

# --- bonuses, bullets, effects -----------------------------------------------------------------

BONUS = {'Score1': (60, 220, 60), 'Score2': (40, 200, 150), 'Score3': (30, 160, 230),
         'Weapon': (0, 235, 235), 'GodMode': (255, 255, 255), 'FastShoot': (255, 230, 0),
         'Armor1': (150, 170, 255), 'Armor2': (110, 130, 240), 'Armor3': (70, 90, 220),
         'Life': (255, 120, 180), 'Health1': (255, 90, 90), 'Health2': (235, 50, 50),
         'Health3': (200, 20, 20), 'Ultimate': (180, 60, 255)}
for n, col in BONUS.items():
    b = bounds('AM.%sBody' % n)
    sprite('AM.%sBody' % n, b, col, rect(shrink(b, 0.45), darker(col, 0.6)))
for n in ('Score', 'Weapon', 'GodMode', 'FastShoot', 'Armor1', 'Armor2', 'Armor3', 'Life',
          'Health1', 'Health2', 'Health3', 'Ultimate'):
    sprite('AM.%sShadow' % n, shrink(bounds('AM.%sShadow' % n), 0.8), SHADOW)

BULLET = {'M1': HERO_BULLET, 'M2': (255, 230, 90), 'M3': (255, 255, 255), 'M4': (200, 255, 120),
          'M5': (140, 255, 255), 'M6Move1': ENEMY_BULLET, 'M6Move2': ENEMY_BULLET,
          'M6Move3': ENEMY_BULLET, 'M6Move4': ENEMY_BULLET, 'M7': (255, 70, 70), 'M8': (255, 190, 0),
          'M9': (255, 60, 200), 'M10': (255, 150, 60), 'M11': (120, 255, 160), 'M12': (255, 255, 60)}
for n, col in BULLET.items():
    sprite('AM.Bullet' + n, bounds('AM.Bullet' + n), col)
for k in range(1, 5):
    b = bounds('AM.RocketMove%d' % k)
    sprite('AM.RocketMove%d' % k, b, (235, 235, 235), rect(box_of('AM.RocketMove%d' % k, 'CollisionBox'), (255, 80, 40)))
for k, r in ((1, 10), (2, 14), (3, 18)):
    sprite('AM.FireHole%d' % k, around(0, 0, r), (70, 25, 15), rect(around(0, 0, r // 2), (220, 90, 20)))
for k, r, d, col in ((1, 20, val('AM.Explosion1_Duration'), (255, 150, 30)),
                     (2, 32, val('AM.Explosion2_Duration'), (255, 210, 70)), (3, 48, 12, (255, 110, 20))):
    table('AM.Explosion%d' % k, rect(around(0, 0, r), col, tracks={'vis': Track([(0, 1), (d, 0)], step=True)}),
          rect(around(0, 0, r // 2), (255, 250, 200), tracks={'vis': Track([(0, 1), (d // 2, 0)], step=True)}))

# --- bosses ------------------------------------------------------------------------------------

CY = (95, 105, 120)
las0, las1 = val('AM.CyclopHull_LaserShootCycleStart'), val('AM.CyclopHull_LaserShootCycleStart') + val('AM.CyclopHull_LaserShootCycleDuration')
table('AM.CyclopHull',
      rect((-40, 40, 160, 176), (130, 130, 140), name='AM.CyclopHull_Spring'),
      rect((-200, 200, 0, 160), CY),
      rect((-215, -195, -10, 170), (50, 50, 55), name='AM.CyclopHull_Bogies'),
      rect((195, 215, -10, 170), (50, 50, 55)),
      rect((-170, -110, 100, 150), (60, 70, 80), name='AM.CyclopHull_LeftHatch'),
      rect((110, 170, 100, 150), (60, 70, 80), name='AM.CyclopHull_RightHatch'),
      # rockets going up are painted at the hatch markers (Cyclop.PaintSpecialAnimNode)
      marker('AM.CyclopHull_LeftRocketMarker', (-140, 125), special=True),
      marker('AM.CyclopHull_RightRocketMarker', (140, 125), special=True),
      rect((-90, 90, 0, 30), (70, 75, 85), name='AM.CyclopHull_Jaw'),
      hollow('AM.CyclopHull_JawCollisionBox', (-90, 90, 0, 30)),
      rect((-30, 30, 60, 110), (255, 240, 200), name='AM.CyclopHull_Eye'),
      rect((-10, 10, 75, 95), (40, 30, 20)),
      hollow('AM.CyclopHull_EyeCollisionBox', (-30, 30, 60, 110)),
      group([rect((-12, 12, 30, 60), (200, 80, 80), name='AM.CyclopHull_LaserTube'),
             rect((-8, 8, -900, 30), (255, 70, 70), tracks={'vis': vis_window(las0, las1)})],
            name='AM.CyclopHull_Laser'),
      hollow('AM.CyclopHull_LaserTubeCollisionBox', (-12, 12, 30, 60)),
      hollow('AM.CyclopHull_LaserRayCollisionBox', (-8, 8, -900, 30)),
      marker('AM.CyclopHull_LaserBead', (0, 30)),
      # the slider moves sideways (ShiftNodeX); its gun and boxes move with it
      group([group(), rect((-50, 50, -40, 0), (150, 120, 60)),
             rect((-8, 8, -62, -40), (60, 60, 60), name='AM.CyclopHull_Gun'),
             marker('AM.CyclopHull_GunBulletMarker', (0, -66)),
             hollow('AM.CyclopHull_SliderCollisionBox1', (-50, -4, -40, 0)),
             hollow('AM.CyclopHull_SliderCollisionBox2', (4, 50, -40, 0))],
            name='AM.CyclopHull_Slider'))
b = box_of('AM.CyclopRocket', '')
sprite('AM.CyclopRocket', b, (220, 220, 220), rect((b[0], b[1], b[3] - 10, b[3]), (255, 60, 40)))
table('AM.Target', outline((-30, 30, -30, 30), 4, (255, 40, 40)), rect(around(0, 0, 3), (255, 40, 40)))

SP = (80, 50, 100)
table('AM.SpiderHull',
      rect((-220, 220, -20, 20), (55, 35, 65), name='AM.SpiderHull_Legs'),
      rect((-200, -180, -120, 140), (55, 35, 65)), rect((180, 200, -120, 140), (55, 35, 65)),
      group([rect((-120, 120, 0, 160), SP, name='AM.SpiderHull_Body1')], name='AM.SpiderHull_Body'),
      hollow('AM.SpiderHull_BodyCollisionBox', (-120, 120, 0, 160)),
      rect((-25, 25, 60, 100), (230, 40, 60), name='AM.SpiderHull_Heart'),
      hollow('AM.SpiderHull_HeartCollisionBox', (-25, 25, 60, 100)),
      rect((-40, 40, 120, 160), (110, 90, 60), name='AM.SpiderHull_RocketLauncher'),
      marker('AM.SpiderHull_RocketLauncherBullet1Marker', (-30, 160)),
      marker('AM.SpiderHull_RocketLauncherBullet2Marker', (-10, 160)),
      marker('AM.SpiderHull_RocketLauncherBullet3Marker', (10, 160)),
      marker('AM.SpiderHull_RocketLauncherBullet4Marker', (30, 160)),
      hollow('AM.SpiderHull_RocketLauncherCollBox', (-40, 40, 120, 160)),
      group([rect((-45, 45, -40, 10), (130, 70, 150), name='AM.SpiderHull_HeadX')], name='AM.SpiderHull_Head'),
      rect((-30, -18, -60, -40), (230, 230, 200), name='AM.SpiderHull_HeadFang1'),
      rect((18, 30, -60, -40), (230, 230, 200), name='AM.SpiderHull_HeadFang2'),
      hollow('AM.SpiderHull_HeadCollisionBox', (-45, 45, -40, 10)))
for g, x0 in ((1, -170), (2, 110)):
    SPEC['AM.SpiderHull'] += [
        rect((x0, x0 + 60, -20, 30), (100, 100, 110), name='AM.SpiderHull_Gun%d' % g,
             children=[rect((x0 + 25, x0 + 35, 30, 60), (70, 70, 80), name='AM.SpiderHull_Gun%dChain' % g)]),
        rect((x0 + 20, x0 + 40, -45, -20), (60, 60, 70), name='AM.SpiderHull_Gun%dBarrels1' % g),
        marker('AM.SpiderHull_Gun%dBulletMarker' % g, (x0 + 30, -50)),
        hollow('AM.SpiderHull_Gun%dCollisionBox' % g, (x0, x0 + 60, -45, 30))]
for h, x0 in ((1, -110), (2, 70)):
    SPEC['AM.SpiderHull'] += [
        rect((x0 + 10, x0 + 30, -120, 0), (70, 45, 80), name='AM.SpiderHull_Hand%d' % h),
        # the claw moves down (ShiftNodeY); its box moves with it
        rect((x0, x0 + 40, -160, -120), (170, 60, 60), name='AM.SpiderHull_Claw%d' % h,
             children=[group(), hollow('AM.SpiderHull_Claw%dCollisionBox' % h, (x0, x0 + 40, -160, -120))])]

BO = (80, 100, 65)
cab = lambda n: step_colour([(0, (150, 200, 220)), (val('AM.BomberHull_CabinsPainStart'), (255, 80, 80)),
                             (val('AM.BomberHull_CabinsPainStart') + val('AM.BomberHull_CabinsPainDuration'), (150, 200, 220)),
                             (val('AM.BomberHull_CabinsDeadStart'), (40, 40, 40))])
cap0, rel0 = val('AM.BomberHull_CaptureMigStart'), val('AM.BomberHull_ReleaseMigStart')
cap1, rel1 = cap0 + val('AM.BomberHull_CaptureMigDuration'), rel0 + val('AM.BomberHull_ReleaseMigDuration')
lamp0 = val('AM.BomberHull_LampsBlinkStart')
table('AM.BomberHull',
      rect(box_of('AM.BomberHull', 'CollisionBox2'), darker(BO, 0.8)),
      rect(box_of('AM.BomberHull', 'CollisionBox1'), BO),
      rect(box_of('AM.BomberHull', 'CollisionBox3'), darker(BO, 0.7)),
      rect(box_of('AM.BomberHull', 'CollisionBox4'), darker(BO, 0.7)),
      rect((-22, 22, -45, -8), (45, 55, 40), name='AM.BomberHull_Doors'),
      marker('AM.BomberHull_Bomb1Marker', (-8, -20)),
      marker('AM.BomberHull_Bomb2Marker', (8, -20)),
      hollow('AM.BomberHull_BombClipRect', (-22, 22, -300, -8)),
      rect(box_of('AM.BomberHull', 'CenterCabinCollisionBox'), (150, 200, 220), name='AM.BomberHull_CenterCabin',
           tracks=cab(0)),
      rect(box_of('AM.BomberHull', 'SideCabin1CollisionBox'), (150, 200, 220), name='AM.BomberHull_SideCabin1',
           tracks=cab(1)),
      rect(box_of('AM.BomberHull', 'SideCabin2CollisionBox'), (150, 200, 220), name='AM.BomberHull_SideCabin2',
           tracks=cab(2)),
      rect((-58, -26, -90, -86), (220, 220, 220), name='AM.BomberHull_Props'),
      rect((28, 60, -90, -86), (220, 220, 220)),
      rect((-4, 4, 24, 32), (255, 40, 40), name='AM.BomberHull_Lamps',
           tracks={'vis': Track([(lamp0, 1), (lamp0 + 15, 0), (lamp0 + 29, 0)], step=True)}),
      # the captured Mig is painted at the Mig marker (Bomber.PaintSpecialAnimNode) while the
      # capture and release spans play on the Back node
      group([group(special=True, tracks={'vis': vis_window(cap0, rel1 + 1)}),
             marker('AM.BomberHull_Mig', tracks={'y': Track([(cap0, 220), (cap1, 0), (rel0, 0), (rel1, 260)])})],
            name='AM.BomberHull_Back'))
sprite('AM.BomberShadow', shrink(box_of('AM.BomberHull', 'CollisionBox2'), 1.0, 3.0), SHADOW)
sprite('AM.BomberBomb', bounds('AM.BomberBomb'), (60, 60, 60))


def path(name, node, xs=None, ys=None):
    tr = {}
    if xs:
        tr['x'] = Track(xs[0], loop=xs[1])
    if ys:
        tr['y'] = Track([(t, -v) for t, v in ys[0]], loop=ys[1])
    table(name, marker(node, tracks=tr))


# Cut-scene paths: marker positions relative to the camera centre (y up).
d = val('AM.BomberAct1Attack_Duration')
path('AM.BomberAct1Attack', 'AM.BomberAct1Attack_Bomber', ([(0, 0), (d // 4, -120), (3 * d // 4, 120), (d - 1, 0)], False),
     ([(0, 250), (d - 1, 250)], False))
d = val('AM.BomberAct1Leave_Duration')
path('AM.BomberAct1Leave', 'AM.BomberAct1Leave_Bomber', None, ([(0, 250), (d - 1, 750)], False))
d = val('AM.BomberAct2Enter_Duration')
path('AM.BomberAct2Enter', 'AM.BomberAct2Enter_Bomber', None, ([(0, 750), (d - 1, 250)], False))
d = val('AM.BomberAct2Attack_Duration')
path('AM.BomberAct2Attack', 'AM.BomberAct2Attack_Bomber', ([(0, 0), (d // 4, 120), (3 * d // 4, -120), (d - 1, 0)], False),
     ([(0, 250), (d - 1, 250)], False))
path('AM.BomberFallShake', 'AM.BomberFallShake_Bomber', ([(0, 0), (1, 6), (2, -6), (3, 0)], True), None)
d = val('AM.BomberParatrooper_Duration')
path('AM.BomberParatrooper', 'AM.BomberParatrooper_Bomber', None, ([(0, 750), (d - 1, 250)], False))
e0, e1 = val('AM.BomberEncounter_EnterStart'), val('AM.BomberEncounter_EnterStart') + val('AM.BomberEncounter_EnterDuration')
l0, l1 = val('AM.BomberEncounter_LeaveStart'), val('AM.BomberEncounter_LeaveStart') + val('AM.BomberEncounter_LeaveDuration')
path('AM.BomberEncounter', 'AM.BomberEncounter_Bomber', None, ([(e0, 750), (e1, 250), (l0, 250), (l1, 750)], False))
d = val('AM.BomberBombing_Duration')
path('AM.BomberBombing', 'AM.BomberBombing_Shadow', ([(0, -200), (d - 1, 200)], False), ([(0, 0), (d - 1, 0)], False))

XH = (255, 60, 60)
arrows = {'East': (34, 46, -6, 6), 'North': (-6, 6, 34, 46), 'West': (-46, -34, -6, 6), 'South': (-6, 6, -46, -34)}
ch_roots = [outline((-26, 26, -26, 26), 3, XH, name='AM.BombingCrosshair_Frame1'),
            outline((-30, 30, -30, 30), 3, lighter(XH), name='AM.BombingCrosshair_Frame2', vis=0),
            rect(around(0, 0, 2), XH)]
for dname, b in arrows.items():
    ch_roots += [rect(b, darker(XH), name='AM.BombingCrosshair_Arrow%s1' % dname),
                 rect(b, (255, 230, 80), name='AM.BombingCrosshair_Arrow%s2' % dname, vis=0)]
table('AM.BombingCrosshair', *ch_roots)
sprite('AM.BombingArrow', (-24, 0, -8, 8), (255, 200, 60))
b = box_of('AM.BombingBomb1', '')
for k, f in ((1, 1.0), (2, 0.75), (3, 0.55), (4, 0.35)):
    sprite('AM.BombingBomb%d' % k, shrink(b, f), (70, 70, 60))
sprite('AM.BombingBombShadow', around(0, 0, 8), SHADOW)

# --- tanker, red aliens' zone ----------------------------------------------------------------

tl0, tl1 = val('AM.TankerTail_TailEnterStart'), val('AM.TankerTail_TailEnterStart') + val('AM.TankerTail_TailEnterDuration')
tv0, tv1 = val('AM.TankerTail_TailLeaveStart'), val('AM.TankerTail_TailLeaveStart') + val('AM.TankerTail_TailLeaveDuration')
hu0, hu1 = val('AM.TankerTail_HoseUnpackStart'), val('AM.TankerTail_HoseUnpackStart') + val('AM.TankerTail_HoseUnpackDuration')
hp0, hp1 = val('AM.TankerTail_HosePackStart'), val('AM.TankerTail_HosePackStart') + val('AM.TankerTail_HosePackDuration')
HOSE = 180
hose_y = [(hu0, 0), (hu1, HOSE), (hp0, HOSE), (hp1, 0)]
table('AM.TankerTail',
      group([rect((-50, 50, -120, 0), (150, 150, 160)),
             rect((-4, 4, -120 - HOSE, -120), (40, 40, 40), name='AM.TankerTail_Hose',
                  tracks={'h': Track(hose_y)},
                  children=[group(),
                            hollow('AM.TankerTail_DrogueCollisionBox', (-26, 26, -150, -120)),
                            rect((-20, 20, -150, -120), (230, 200, 60))])],
            name='AM.TankerTail_Tail',
            tracks={'y': Track([(tl0, -260), (tl1, 0), (tv0, 0), (tv1, -260)])}),
      marker('AM.TankerTail_ShadowPos', (40, -160)))
# the drogue and its box follow the hose end
for n in SPEC['AM.TankerTail'][0].children[1].children[1:]:
    n.tracks['y'] = Track(hose_y)
sprite('AM.TankerTailShadow', (-40, 40, -50, 50), SHADOW)
d = val('AM.TankerWing_Duration')
table('AM.TankerWing', rect((0, 320, -50, 50), (150, 150, 160), tracks={'x': Track([(0, -340), (d - 1, 500)])}))
table('AM.TankerTutorial', marker('AM.TankerTutorial_Mig', (0, -340)))

ms0, ms1 = val('AM.RedAliensEncounter_MigsEnterStart'), val('AM.RedAliensEncounter_MigsEnterStart') + val('AM.RedAliensEncounter_MigsEnterDuration')
st0, st1 = val('AM.RedAliensEncounter_RedAliensStreakStart'), val('AM.RedAliensEncounter_RedAliensStreakStart') + val('AM.RedAliensEncounter_RedAliensStreakDuration')
at0, at1 = val('AM.RedAliensEncounter_RedAlien1AttackStart'), val('AM.RedAliensEncounter_RedAlien1AttackStart') + val('AM.RedAliensEncounter_RedAlien1AttackDuration')
rae = []
for i, x in ((1, -150), (2, 0), (3, 150)):
    ys = [(0, -600), (st0, -600), (st1, 600), (at0 - 1, 600)] + ([(at0, -500), (at1, -150)] if i == 1 else [])
    rae.append(marker('AM.RedAliensEncounter_RedAlien%d' % i, (x, 0), tracks={'y': Track(ys)}))
for i, x in ((1, -90), (2, 0), (3, 90)):
    rae.append(marker('AM.RedAliensEncounter_Mig%d' % i, (x, 0),
                      tracks={'y': Track([(ms0, 520), (ms1, 220 if i != 2 else 180)])}))
# camera speed in the cut scene = height / 10 (Map.SetCamSpeedFromBar)
rae.append(hollow('AM.RedAliensEncounter_CameraSpeed', (0, 1, 0, 40)))
table('AM.RedAliensEncounter', *rae)
ZN = (150, 25, 45)
for k in (1, 2):
    sprite('AM.ZoneBand%d' % k, box_of('AM.ZoneBand%d' % k, ''), lighter(ZN, 0.2))
zx0, zx1 = val('AM.Zone_MinX'), val('AM.Zone_MaxX')
table('AM.Zone',
      rect((zx0, zx1, 0, val('AM.Zone_MaxY') - val('AM.Zone_RowCellMaxY')), lighter(ZN, 0.3), name='AM.Zone_Edge1', vis=0),
      rect((zx0, zx1, val('AM.Zone_RowCellMinY'), val('AM.Zone_RowCellMaxY')), ZN, name='AM.Zone_Row', vis=0),
      rect((zx0, zx1, 0, val('AM.Zone_RowCellMaxY')), lighter(ZN, 0.3), name='AM.Zone_Edge2', vis=0))

# --- menus and screens (layout coordinates of the 480x640 screen set, y up) ------------------

SW, SH = ANV['LandscapeBackground_ScreenWidth'], ANV['LandscapeBackground_ScreenHeight']
EXTRA = 800 - SH   # the game shifts these screens up by ScreenHeight - 640; fill the rest
table('Anim.LandscapeBackground',
      rect((0, SW, 200, SH), (120, 160, 210)), rect((0, SW, 320, SH), (90, 130, 195)),
      rect((0, SW, -EXTRA, 200), (70, 85, 50)), rect((0, SW, 190, 200), (95, 105, 60)))
burn = lambda t0, d: step_colour([(t0, (90, 80, 75)), (t0 + d // 3, (200, 90, 30)), (t0 + 2 * d // 3, (120, 60, 40))])
table('Anim.LandscapeThings',
      rect((40, 150, 150, 230), (90, 80, 75), name='Anim.LandscapeThings_RuinsA',
           tracks=burn(val('Anim.LandscapeThings_RuinsABurnStart'), val('Anim.LandscapeThings_RuinsABurnDuration'))),
      rect((320, 450, 140, 210), (90, 80, 75), name='Anim.LandscapeThings_RuinsB',
           tracks=burn(val('Anim.LandscapeThings_RuinsBBurnStart'), val('Anim.LandscapeThings_RuinsBBurnDuration'))))
lv0 = val('Anim.LandscapeMig_LeaveStart')
lv1 = lv0 + val('Anim.LandscapeMig_LeaveDuration')
mig_y = {'y': Track([(lv0, -410), (lv1, -1100)])}
table('Anim.LandscapeMig', rect((204, 276, 395, 410), HERO_DARK, tracks=dict(mig_y)),
      rect((232, 248, 370, 440), HERO, tracks={'y': Track([(lv0, -440), (lv1, -1130)])}))
lp0 = val('Anim.LoadProgressBar_ProgressStart')
lp1 = lp0 + val('Anim.LoadProgressBar_ProgressDuration')
lb = box_of('Anim.LoadProgressBar', '')
table('Anim.LoadProgressBar', rect((lb[0] + 6, lb[1] - 6, lb[2] + 6, lb[3] - 6), (60, 200, 90),
                                   tracks={'w': grow_w(lp0, lp1, lb[1] - lb[0] - 12)}))
table('Anim.Widgets', rect((60, 420, 510, 620), GOLD, name='Anim.Widgets_GameLogo', vis=0,
                          children=[rect((80, 400, 530, 600), (150, 40, 30))]))
table('Anim.MapsScreen', rect(box_of('Anim.MapsScreen', 'TotalScoreBar'), PANEL, name='Anim.MapsScreen_TotalScoreBar', vis=0))
for n, col in (('Golden', GOLD), ('Silver', SILVER), ('Bronze', BRONZE)):
    table('Anim.%sBadge' % n, rect((-21, 21, 2, 36), col), rect((-17, 17, 6, 32), darker(col, 0.7)))
for i, n in enumerate(('FinishHealthy', 'Clear', 'EradicateVIPs', 'EradicateMechs', 'SurviveInTunnel')):
    col = [(255, 90, 90), (90, 220, 90), (240, 200, 60), (150, 150, 220), (200, 120, 240)][i]
    table('Anim.MapAward_' + n, rect((-15, 15, 4, 34), col, tracks=step_colour([(0, col), (1, (70, 70, 70))])))
table('Anim.MapLock', rect((-12, 12, -14, 4), (150, 150, 150)), rect((-7, 7, 4, 14), (150, 150, 150)),
      rect((-3, 3, -8, 0), (40, 40, 40)))
fi = {'Time': (200, 200, 255), 'Deaths': (255, 80, 80), 'Enemies': (255, 150, 50), 'VIPs': (240, 200, 60),
      'Mechs': (150, 150, 220), 'TotalScore': (120, 255, 120)}
for n, col in fi.items():
    table('Anim.FinishIcon_' + n, rect((0, 34, 0, 34), col), rect((8, 26, 8, 26), darker(col, 0.6)))
table('Anim.FinishIcon_Score', rect((0, 34, 0, 34), GOLD,
                                    tracks=step_colour([(val('Anim.FinishIcon_Score_GoldenStart'), GOLD),
                                                        (val('Anim.FinishIcon_Score_SilverStart'), SILVER),
                                                        (val('Anim.FinishIcon_Score_BronzeStart'), BRONZE)])))
fsb = box_of('Anim.FinishScreen', 'AwardsButtonHitBox')
table('Anim.FinishScreen',
      group([rect(fsb, (230, 190, 40), name='Anim.FinishScreen_AwardsButton'),
             rect(shrink(fsb, 0.5), (120, 60, 20))], name='Anim.FinishScreen_Window2', vis=0))
th = val('Anim.ScreenTitle_Height')
table('Anim.ScreenTitle', rect((-24, 0, 0, th), PANEL_EDGE, name='Anim.ScreenTitle_LeftEdge', vis=0),
      rect((0, 24, 0, th), PANEL_EDGE, name='Anim.ScreenTitle_RightEdge', vis=0))
for n, col in (('EnabledNormal', (40, 70, 125)), ('EnabledSelected', (60, 135, 225)), ('Flash', (235, 235, 130))):
    table('Anim.MenuButton%sAreaTile' % n, rect((0, 32, 0, 32), col))
# disabled: lines with gaps, as the game paints a disabled button's label under its area (greyed through)
for n, col in (('DisabledNormal', (60, 60, 64)), ('DisabledSelected', (95, 95, 100))):
    table('Anim.MenuButton%sAreaTile' % n, *[rect((0, 32, y, y + 1), col) for y in range(0, 32, 2)])
wa = box_of('Anim.Window', 'Area')
table('Anim.Window',
      rect((0, val('Anim.Window_BottomEdgeTileWidth'), val('Anim.Window_BottomEdgeMinY'), val('Anim.Window_BottomEdgeMaxY')),
           PANEL_EDGE, name='Anim.Window_BottomEdge', vis=0),
      rect((0, val('Anim.Window_TopEdgeTileWidth'), wa[3], val('Anim.Window_TopEdgeMaxY')),
           PANEL_EDGE, name='Anim.Window_TopEdge', vis=0),
      rect((val('Anim.Window_LeftEdgeMinX'), val('Anim.Window_LeftEdgeMaxX'), 0, val('Anim.Window_LeftEdgeTileHeight')),
           PANEL_EDGE, name='Anim.Window_LeftEdge', vis=0),
      rect((val('Anim.Window_RightEdgeMinX'), val('Anim.Window_RightEdgeMaxX'), 0, val('Anim.Window_RightEdgeTileHeight')),
           PANEL_EDGE, name='Anim.Window_RightEdge', vis=0),
      rect((0, val('Anim.Window_BottomEdgeMinX'), 0, wa[2]), PANEL_EDGE, name='Anim.Window_BottomLeftCorner', vis=0),
      rect((val('Anim.Window_BottomEdgeMaxX'), val('Anim.Window_RightEdgeMaxX'), 0, wa[2]), PANEL_EDGE,
           name='Anim.Window_BottomRightCorner', vis=0),
      rect((0, val('Anim.Window_TopEdgeMinX'), wa[3], val('Anim.Window_TopEdgeMaxY')), PANEL_EDGE,
           name='Anim.Window_TopLeftCorner', vis=0),
      rect((val('Anim.Window_TopEdgeMaxX'), val('Anim.Window_RightEdgeMaxX'), wa[3], val('Anim.Window_TopEdgeMaxY')),
           PANEL_EDGE, name='Anim.Window_TopRightCorner', vis=0))
pb = box_of('Anim.BookWindow', 'PrevPageButtonHitBox')
nb = box_of('Anim.BookWindow', 'NextPageButtonHitBox')
table('Anim.BookWindow',
      rect(shrink(pb, 0.7), GOLD, name='Anim.BookWindow_PrevPageButton', vis=0,
           children=[rect(around(pb[0] + (pb[1] - pb[0]) * 2 // 5, (pb[2] + pb[3]) // 2, 6), (90, 60, 10)),
                     word(4, (pb[0] + pb[1]) // 2, (pb[2] + pb[3]) // 2 - 13)]),
      rect(shrink(nb, 0.7), GOLD, name='Anim.BookWindow_NextPageButton', vis=0,
           children=[rect(around(nb[0] + (nb[1] - nb[0]) * 3 // 5, (nb[2] + nb[3]) // 2, 6), (90, 60, 10)),
                     word(5, (nb[0] + nb[1]) // 2, (nb[2] + nb[3]) // 2 - 13)]))
iw, ih, st = val('Anim.InterlaceTile_Width'), val('Anim.InterlaceTile_Height'), val('Anim.InterlaceTile_Stride')
table('Anim.InterlaceTile', *[rect((0, iw, y, y + st // 2), (10, 12, 20)) for y in range(0, ih, st)])
AWARDS = ['ClearMaps1', 'ClearMaps2', 'ClearMaps3', 'ClearMaps4', 'EradicateVIPs', 'EradicateMechs',
          'StoryGainScore1', 'StoryGainScore2', 'StoryGainScore3', 'DestroyBiplanes', 'SurviveInAllTunnels',
          'PassGameNormal', 'PassMapsNightmare1', 'PassMapsNightmare2', 'PassGameNightmare', 'SmashAircrafts',
          'MassacreByUltimate', 'DefeatSpider', 'DefeatCyclop', 'DefeatBomber', 'DestroyMines', 'DieRepeatedly',
          'FinishMapsHealthy1', 'FinishMapsHealthy2', 'FinishMapsHealthy3', 'TunnelStand1', 'TunnelStand2',
          'ParatrooperGainScore1', 'ParatrooperGainScore2', 'PassGameBoth', 'ChainDestroy1', 'ChainDestroy2',
          'ChainDestroy3', 'PassGameGold', 'PassGameDemolition']
for i, n in enumerate(AWARDS):
    h = i * 360 // len(AWARDS)
    col = tuple(int(v * 255) for v in colorsys.hsv_to_rgb(h / 360, 0.7, 0.95))
    table('Anim.Award_' + n, rect((-30, 30, -30, 30), col), rect((-14, 14, -14, 14), darker(col, 0.5)),
          rect((-4 - 4 * (i % 4), 4 + 4 * (i % 4), 18, 24), (255, 255, 255)))
table('Anim.AwardLock', rect((-14, 14, -18, 4), (70, 70, 70)), rect((-9, 9, 4, 16), (70, 70, 70)),
      rect((-3, 3, -10, -2), (20, 20, 20)))
# each icon with its word (tools/make_words.java) on top
table('Anim.Icon_Accept', rect((-16, -6, -4, 6), (80, 220, 80)), rect((-8, 16, -4, 4), (80, 220, 80)), word(0, 0, 0))
table('Anim.Icon_Back', rect((-16, 16, -4, 4), (230, 90, 70)), rect((-16, -6, -10, 10), (230, 90, 70)), word(1, 0, 0))
table('Anim.Icon_Sync', rect((-14, 14, -14, 14), (80, 150, 240)), rect((-6, 6, -6, 6), (20, 40, 80)), word(3, 0, 0))
table('Anim.Icon_Entry', rect((-14, 14, -14, 14), (240, 210, 80)), rect((-10, 10, 4, 8), (60, 50, 20)),
      word(2, 0, -4))

# --- HUD (each paint shows one part: parts are hidden unless switched on or timed) ------------

sm0, smp1 = val('Anim.HUD_ScoreMultPaneUnpackStart'), val('Anim.HUD_ScoreMultPanePackStart') + val('Anim.HUD_ScoreMultPanePackDuration')
cp0, cp1 = val('Anim.HUD_CountPaneUnpackStart'), val('Anim.HUD_CountPanePackStart') + val('Anim.HUD_CountPanePackDuration') + 1
pg0, pg1 = val('Anim.HUD_PlayerHealthBarGrowStart'), val('Anim.HUD_PlayerHealthBarGrowStart') + val('Anim.HUD_PlayerHealthBarGrowDuration')
ag0, ag1 = val('Anim.HUD_ArmorBarGrowStart'), val('Anim.HUD_ArmorBarGrowStart') + val('Anim.HUD_ArmorBarGrowDuration')
bg0, bg1 = val('Anim.HUD_BossHealthBarGrowStart'), val('Anim.HUD_BossHealthBarGrowStart') + val('Anim.HUD_BossHealthBarGrowDuration')
rg0, rg1 = val('Anim.HUD_ProgressBarGrowStart'), val('Anim.HUD_ProgressBarGrowStart') + val('Anim.HUD_ProgressBarGrowDuration')
can, rel = val('Anim.HUD_ProgressCanStart'), val('Anim.HUD_ProgressReloadStart')
sw = box_of('Anim.HUD', 'SpeechWindow')
ub = box_of('Anim.HUD', 'UltimateButton')
table('Anim.HUD',
      rect((0, 200, 570, 640), PANEL, name='Anim.HUD_PlayerPane', vis=0,
           children=[rect((8, 192, 620, 632), (70, 20, 20)), rect((8, 192, 604, 614), (20, 30, 60)),
                     rect((8, 192, 604, 614), (90, 140, 230), name='Anim.HUD_ArmorBar',
                          tracks={'w': grow_w(ag0, ag1, 184)})]),
      rect((8, 192, 620, 632), (230, 50, 50), name='Anim.HUD_PlayerHealthBar1', vis=0,
           tracks={'w': grow_w(pg0, pg1, 184)}),
      rect((8, 30, 578, 598), HERO, name='Anim.HUD_Life1', vis=0),
      group([group(), rect((226, 300, 600, 640), PANEL),
             rect((232, 294, 606, 634), (255, 230, 60), name='Anim.HUD_ScoreMult',
                  tracks=step_colour([(0, (255, 230, 60)), (val('Anim.HUD_ScoreMultX3PulseStart'), (255, 150, 40)),
                                      (val('Anim.HUD_ScoreMultX4PulseStart'), (255, 60, 60))]))],
            tracks={'vis': vis_window(sm0, smp1)}),
      rect((180, 300, 596, 636), PANEL, tracks={'vis': vis_window(cp0, cp1)}),
      hollow('Anim.HUD_CountText', (186, 294, 600, 632)),
      rect((300, 440, 604, 638), PANEL, name='Anim.HUD_ScorePane', vis=0),
      rect((256, 480, 590, 640), PANEL, name='Anim.HUD_BossPane', vis=0,
           children=[group(), rect((300, 470, 606, 622), (60, 20, 60)),
                     rect((300, 470, 606, 622), (220, 60, 220), name='Anim.HUD_BossHealthBar',
                          tracks={'w': grow_w(bg0, bg1, 170)}),
                     rect((262, 294, 596, 634), (200, 60, 60), name='Anim.HUD_BossAvatar',
                          tracks=step_colour([(val('Anim.HUD_HealthAvatarVillainStart'), (200, 60, 60)),
                                              (val('Anim.HUD_HealthAvatarSpiderStart'), (130, 70, 150)),
                                              (val('Anim.HUD_HealthAvatarCyclopStart'), (120, 130, 150))]))]),
      rect((444, 470, 520, 566), (60, 60, 50), name='Anim.HUD_LoadedBomb1', vis=0),
      group([group(), rect((40, 440, 540, 572), PANEL),
             rect((48, 432, 548, 564), (70, 210, 90), name='Anim.HUD_ProgressBar', tracks={'w': grow_w(rg0, rg1, 384)}),
             rect((446, 470, 544, 568), (240, 210, 60), name='Anim.HUD_ProgressCan',
                  tracks={'vis': vis_window(can, can + 1)}),
             rect((446, 470, 544, 568), (255, 140, 40), name='Anim.HUD_ProgressReload',
                  tracks={'vis': vis_window(rel, rel + 1)})],
            name='Anim.HUD_ProgressPane', vis=0),
      group(name='Anim.HUD_Speech', vis=0),
      hollow('Anim.HUD_SpeechText', (sw[0] + 8, sw[1] - 8, sw[2] + 6, sw[3] - 6)),
      rect((10, 34, 10, 34), GOLD, name='Anim.HUD_ShopButton', vis=0),
      rect((ub[0] + 8, ub[1] - 8, ub[2] + 6, ub[3] - 6), GREY, name='Anim.HUD_UltimateButton', vis=0,
           tracks=step_colour([(0, GREY), (val('Anim.HUD_UltimateStart'), (180, 60, 255))]),
           children=[word(7, (ub[0] + ub[1]) // 2, ub[2] + 12)]),   # below the count at the top right
      rect((228, 252, 14, 30), (230, 230, 230), name='Anim.HUD_MoreButton', vis=0),
      rect((446, 470, 10, 34), (230, 230, 230), name='Anim.HUD_PauseButton', vis=0,
           children=[rect((454, 462, 10, 34), PANEL), word(6, 458, 22)]))
hb = (60, 100, 165)
hbt = lambda c: step_colour([(0, c), (1, (75, 75, 78))])
table('Anim.HUDButton',
      rect((0, 6, 0, 40), PANEL_EDGE, name='Anim.HUDButton_LeftEdge', vis=0, tracks=hbt(PANEL_EDGE)),
      rect((val('Anim.HUDButton_Tile1CellMinX'), val('Anim.HUDButton_Tile1CellMaxX'), 0, 40), hb,
           name='Anim.HUDButton_Tile', vis=0, tracks=hbt(hb)),
      rect((102, 108, 0, 40), PANEL_EDGE, name='Anim.HUDButton_RightEdge', vis=0, tracks=hbt(PANEL_EDGE)))
for k, col in ((2, (255, 230, 60)), (3, (255, 150, 40)), (4, (255, 60, 60))):
    d = val('Anim.ScoreMultX%d_Duration' % k)
    table('Anim.ScoreMultX%d' % k, rect((-50, 50, -22, 22), col, tracks={'vis': Track([(0, 1), (d, 0)], step=True)}),
          *[rect((-40 + 20 * j, -28 + 20 * j, -10, 10), darker(col, 0.4),
                 tracks={'vis': Track([(0, 1), (d, 0)], step=True)}) for j in range(k)])
table('Anim.ObstacleAlert', rect((-16, 16, -48, -8), (255, 220, 0),
                                 tracks={'vis': Track([(0, 1), (4, 0), (7, 0)], step=True, loop=True)}),
      rect((-3, 3, -40, -20), (40, 30, 0), tracks={'vis': Track([(0, 1), (4, 0), (7, 0)], step=True, loop=True)}))
table('Anim.GoalFrameCorner', rect((-18, 0, 0, 4), (255, 220, 0)), rect((-4, 0, 0, 18), (255, 220, 0)))
table('Anim.GoalFrameArrow', rect((4, 12, -8, 8), (255, 220, 0)), rect((12, 18, -4, 4), (255, 220, 0)))
for n in ('HoleA', 'HoleB'):
    b = box_of('Anim.' + n, 'Cell')
    table('Anim.' + n, rect(shrink(b, 0.8), (55, 40, 30)), rect(shrink(b, 0.4), (20, 15, 12)))
b = box_of('Anim.SlitA', 'Cell')
table('Anim.SlitA', rect(shrink(b, 0.3, 1.0), (40, 30, 25)))
b = box_of('Anim.SlitB', 'Cell')
mid = (b[2] + b[3]) // 2
table('Anim.SlitB', rect(shrink((b[0], b[1], b[2], mid), 0.3, 1.0), (40, 30, 25)),
      rect(shrink((b[0], b[1], mid, b[3]), 0.3, 1.0), (40, 30, 25), name='Anim.SlitB_Part2'))
table('Anim.CameraShake', marker('Anim.CameraShake_Background',
                                 tracks={'x': Track([(0, 0), (1, 5), (2, -4), (3, 3), (4, -2), (5, 0)], loop=True),
                                         'y': Track([(0, 0), (1, -4), (2, 5), (3, -2), (4, 3), (5, 0)], loop=True)}))
vx0, vx1, vy0, vy1 = box_of('Anim.UltimateBlast', 'Viewport')
gl0 = val('Anim.UltimateBlast_DamageEnemiesStart') - 2
ib = [(vx0, vx0 + 140, vy0, vy0 + 60), (vx1 - 140, vx1, vy0, vy0 + 60), (vx0, vx0 + 140, vy1 - 60, vy1), (vx1 - 140, vx1, vy1 - 60, vy1)]
table('Anim.UltimateBlast',
      group([rect((vx0, vx1, y, y + 8), (10, 10, 40)) for y in range(vy0, vy1, 16)],
            name='Anim.UltimateBlast_Dark', vis=0),
      outline((-70, 70, -70, 70), 4, (60, 255, 120), name='Anim.UltimateBlast_Dial', vis=0),
      rect((-6, 6, 0, vy1 - vy0), (255, 255, 160), name='Anim.UltimateBlast_Ray', vis=0),
      *[rect(ib[i], (40, 200, 120), name='Anim.UltimateBlast_Info%d' % (i + 1), vis=0,
             children=[rect((ib[i][0] + 10, ib[i][1] - 10, ib[i][2] + 26, ib[i][2] + 34), (10, 60, 30))])
        for i in range(4)],
      group([rect((vx0, vx1, vy0, vy1), (255, 255, 230), tracks={'vis': vis_window(gl0, gl0 + 4)})],
            name='Anim.UltimateBlast_Glow', vis=0))

# ---------------------------------------------------------------------------------------------
# Layout

# Every declared AM/Anim number: no allocated node may start at one of them, so that no
# SetNodeVis/SetNodeTime/ShiftNode* target the game uses can hit a node by chance.
FORBIDDEN = set(v for v in list(AMV.values()) + list(ANV.values()) if 0 <= v < SIZE)

words = [0] * SIZE
owner = [None] * SIZE
warnings = []


def free_run(off, n):
    return off >= 0 and off + n <= SIZE and all(owner[i] is None for i in range(off, off + n))


def claim(off, n, tag):
    if not free_run(off, n):
        who = sorted(set(str(owner[i]) for i in range(max(off, 0), min(off + n, SIZE)) if owner[i] is not None))
        raise SystemExit('overlap at %d+%d (%s) with %s' % (off, n, tag, who))
    for i in range(off, off + n):
        owner[i] = tag


def walk(nodes):
    for n in nodes:
        yield n
        if n.lib is not None:
            yield from walk([n.lib])
        yield from walk(n.children)


# Fixed offsets: tables and named nodes. A named node's room reaches to the next fixed offset.
fixed = {}
for t, roots in SPEC.items():
    fixed[val(t)] = t
    for n in walk(roots):
        if n.name:
            if val(n.name) in fixed:
                raise SystemExit('two ids at %d: %s %s' % (val(n.name), fixed[val(n.name)], n.name))
            fixed[val(n.name)] = n.name
fixed_sorted = sorted(fixed)


def room(off):
    i = fixed_sorted.index(off)
    return (fixed_sorted[i + 1] if i + 1 < len(fixed_sorted) else SIZE) - off


def lib_copy(n):
    """The node an instance paints: same shape, colour, children and tracks, always visible."""
    lib = Node(n.kind, box=n.box, pos=n.pos, col=n.col, children=n.children, special=n.special,
               tracks={k: v for k, v in n.tracks.items() if k != 'vis'})
    n.tracks = {k: v for k, v in n.tracks.items() if k == 'vis'}
    n.children = []
    return lib


def adapt(n):
    """Fits a named node into the shorts its id leaves free."""
    r = room(val(n.name))
    first_fixed = n.children and n.children[0].name and val(n.children[0].name) == val(n.name) + n.size()
    need = n.size() + (0 if not n.children or first_fixed else max(5, n.children[0].size()))
    if need <= r:
        return
    if n.kind == RECT and n.children and r >= 10:
        kids, n.children = n.children, []
        n.children = [group(), lib_copy(n)] + kids
        n.kind = GROUP
    elif r >= 6 and (n.kind == RECT or n.children):
        n.lib = lib_copy(n)
        n.kind = INSTANCE
    elif n.kind == RECT and r >= 5:
        n.kind = GROUP
        warnings.append('%s: only a group fits (%d shorts); drawn as nothing' % (n.name, r))
    else:
        raise SystemExit('%s: %d shorts do not hold its node' % (n.name, r))


for roots in SPEC.values():
    for n in walk(roots):
        if n.name:
            adapt(n)
            claim(val(n.name), n.size(), n.name)
            n.off = val(n.name)
            n.fixed = True

# Offset 0 ends every sibling list, so it holds a table of its own (an invisible group), which
# also covers Paint(0) from PaintMenuButton's default tile.
SPEC['ZERO'] = [group(vis=0)]

def spine(n):
    out = [n]
    while out[-1].children and out[-1].children[0].off is None:
        out.append(out[-1].children[0])
    return out


clip_count = {}
for t, roots in SPEC.items():
    a = 0 if t == 'ZERO' else val(t)
    first = roots[0]
    if first.name:
        c2 = val(first.name) - a - 1
        if c2 < 0 or c2 % 2 or c2 > 16:
            roots.insert(0, group())    # a filler root; the named one follows through Next
            c = 0
        else:
            c = c2 // 2
    else:
        c = 0
    claim(a, 1 + 2 * c, t)
    words[a] = c
    for i in range(2 * c):
        words[a + 1 + i] = -1     # dummy clip pairs: no node is Clipped, so none is looked up
    clip_count[t] = c
for t, roots in SPEC.items():
    a = 0 if t == 'ZERO' else val(t)
    c = clip_count[t]
    first = roots[0]
    if not first.name and not free_run(a + 1, sum(m.size() for m in spine(first))):
        roots.insert(0, group())
        first = roots[0]
    if not first.name:
        claim(a + 1 + 2 * c, first.size(), t + ':root')
        first.off = a + 1 + 2 * c
        first.fixed = True


def place_first_children(n):
    if n.children:
        f = n.children[0]
        at = n.off + n.size()
        if f.name:
            if f.off != at:
                n.children.insert(0, group())
                f = n.children[0]
        if not f.name:
            if not free_run(at, f.size()):
                if f.size() > 5 and free_run(at, 5):
                    n.children.insert(0, group())
                    f = n.children[0]
                else:
                    raise SystemExit('no room for the first child of %s at %d' % (n.name or n.off, at))
            claim(at, f.size(), 'child of %s' % (n.name or n.off))
            f.off = at
            f.fixed = True
    for c in n.children:
        if c.off is not None:
            place_first_children(c)


for roots in SPEC.values():
    for n in roots:
        if n.off is not None:
            place_first_children(n)


def alloc(size, tag, node=True):
    off = 1
    while True:
        while off < SIZE and owner[off] is not None:
            off += 1
        if off + size > SIZE:
            raise SystemExit('a.bin is full (%s)' % tag)
        if node and off in FORBIDDEN:
            off += 1
            continue
        if free_run(off, size):
            claim(off, size, tag)
            return off
        off += 1


def alloc_nodes(nodes):
    for n in nodes:
        if n.off is None:
            chain = spine(n)
            off = alloc(sum(c.size() for c in chain), 'spine')
            for c in chain:
                c.off = off
                off += c.size()
                # each spine member's own first child is the next member
        if n.kind == INSTANCE and n.lib is None:
            raise SystemExit('instance without library node')
        if n.lib is not None:
            alloc_nodes([n.lib])
        alloc_nodes(n.children)


for roots in SPEC.values():
    alloc_nodes(roots)
for roots in SPEC.values():
    for n in walk(roots):
        for tr in n.tracks.values():
            if tr.off is None:
                tr.off = alloc(len(tr.shorts()), 'track', node=False)
                words[tr.off:tr.off + len(tr.shorts())] = tr.shorts()

# ---------------------------------------------------------------------------------------------
# Encoding

FLAGS = {'vis': 64, 'x': 128, 'y': 256, 'w': 512, 'h': 1024, 'r': 2048, 'g': 4096, 'b': 8192}


def origin(n):
    """Node-space (y down) position of the node's own origin, absolute within its table."""
    if n.kind == INSTANCE:
        return None
    if n.box is not None:
        return n.box[0], -n.box[3]
    return n.pos[0], -n.pos[1]


def encode(n, parent_origin, nxt):
    o = n.off
    header = n.kind
    if n.children:
        header |= 8
    if n.special:
        assert n.kind == GROUP
        header |= 32
    for k in n.tracks:
        header |= FLAGS[k]
    if n.kind == INSTANCE:
        relx = rely = 0
        my_origin = parent_origin
    else:
        ox, oy = origin(n)
        relx, rely = ox - parent_origin[0], oy - parent_origin[1]
        my_origin = (ox, oy)
    f = [header, nxt, n.vis, relx, rely]
    if 'vis' in n.tracks:
        f[2] = n.tracks['vis'].off
    if 'x' in n.tracks:
        f[3] = n.tracks['x'].off
    if 'y' in n.tracks:
        f[4] = n.tracks['y'].off
    if n.kind in (RECT, HOLLOW):
        w, h = n.box[1] - n.box[0], n.box[3] - n.box[2]
        f += [n.tracks['w'].off if 'w' in n.tracks else w, n.tracks['h'].off if 'h' in n.tracks else h]
        if n.kind == RECT:
            f += [n.tracks[c].off if c in n.tracks else n.col[i] for i, c in enumerate('rgb')]
    elif n.kind == PICTURE:
        f.append(n.pic)
    elif n.kind == INSTANCE:
        f.append(n.lib.off)
        encode(n.lib, parent_origin, 0)
    assert len(f) == n.size()
    words[o:o + len(f)] = f
    encode_list(n.children, my_origin)


def encode_list(nodes, parent_origin):
    for i, n in enumerate(nodes):
        encode(n, parent_origin, nodes[i + 1].off if i + 1 < len(nodes) else 0)


for roots in SPEC.values():
    encode_list(roots, (0, 0))

for w in words:
    assert -32768 <= w <= 32767, w
os.makedirs(os.path.dirname(OUT), exist_ok=True)
with open(OUT, 'wb') as fh:
    fh.write(struct.pack('>%dh' % SIZE, *words))
used = sum(1 for o in owner if o is not None)
print('wrote %s: %d shorts, %d tables, %d used' % (os.path.relpath(OUT, ROOT), SIZE, len(SPEC) - 1, used))
for w in warnings:
    print('warning:', w)
