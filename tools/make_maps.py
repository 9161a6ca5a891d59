#!/usr/bin/env python3
"""Makes the level files src/main/assets/maps/1.map .. 20.map and the map pictures
src/main/assets/pngs/m<N>.png (N < MapInfo.NumPics).

Maps 1-18 are the story, 19 the tunnel mini game, 20 the paratrooper mini game. Each file is in
the layout Map.StartLoad reads (big-endian; "c2" = two signed 20-bit values in 5 bytes, "disp" =
unsigned 24 bits; every offset is an index into Map.Data). The per-map facts MapInfo.java holds
(story map paths, medal scores, goal units / mechs / tunnel / paratrooper / weak enemies, the
picture flags and mask rects) must agree with what this script writes: it prints them at the end.
Run from the project root:  python3 tools/make_maps.py
"""
import math
import os
import random
import struct
import zlib

MAPS_DIR = "src/main/assets/maps"
PNGS_DIR = "src/main/assets/pngs"
DATA_SIZE = 16557                       # Map.Data length
F = 1 << 14                             # Global fixed point one

# Map pictures: (width, height, r, g, b, alpha). MapInfo.Pics_IsShadow / Pics_HasMask / MaskRects
# describe the same list.
PICS = [
    (40, 40, 40, 110, 40, 255),         # 0 tree crown (mask: the whole crown)
    (28, 20, 128, 128, 120, 255),       # 1 rock
    (40, 40, 0, 0, 0, 90),              # 2 tree shadow (shadow picture)
    (64, 48, 150, 70, 50, 255),         # 3 roof (mask: the whole roof)
    (8, 8, 255, 230, 60, 255),          # 4 light
    (128, 64, 255, 255, 255, 110),      # 5 cloud
    (36, 36, 90, 70, 50, 255),          # 6 crater
    (64, 48, 0, 0, 0, 90),              # 7 house shadow (shadow picture)
]
PIC_TREE, PIC_ROCK, PIC_TREE_SHADOW, PIC_ROOF, PIC_LIGHT, PIC_CLOUD, PIC_CRATER, PIC_HOUSE_SHADOW = range(8)

UNIT_SIZE = [22, 22, 22, 22, 22, 17, 22, 22, 22, 22, 22, 18, 17, 21, 17, 18, 23]   # Map.UnitSizeMap
THING_SIZE = [18, 18, 17, 9, 15, 4, 11, 11, 11, 11, 11, 11, 11, 11, 11]             # Map.ThingSizeMap
CAR_SIZE = [3, 3, 11, 10]
ITEM_SIZE = {"pic": 8, "rect": 6, "group": 8, "elev": 9}
# Data slots / file payload of camera path markers by type
MARKER_SLOTS = {0: 3, 1: 2, 2: 3, 3: 4, 4: 2, 5: 3, 6: 3, 7: 4, 8: 2, 9: 5, 10: 3,
                11: 2, 12: 2, 13: 2, 14: 2, 15: 2, 16: 3}

# unit types
BATISKAF, DASSBOAT, SHIP, MORTAR_TANK, ROCKET_TANK, MECH, MESSER, SWEEP, BIPLANE, BIPLANE_KAM, \
    TWIN_BOOM, GREEN_ALIEN, RED_ALIEN, QUAD_MINE, TRI_MINE, DIRIGIBLE, TRUCK = range(17)
# thing types
ROCKET_DEF, VULCAN_DEF, MORTAR_DEF, SUNKEN_DEF, LASER, RADAR = range(6)
WINTER1, WINTER2, WINTER3, DESERT1, DESERT2, DESERT3, TECH1, TECH2, TECH3 = range(6, 15)
# bonus types
SCORE1, SCORE2, SCORE3, WEAPON, GOD_MODE, FAST_SHOOT, ARMOR1, ARMOR2, ARMOR3, LIFE, HEALTH1, \
    HEALTH2, HEALTH3, ULTIMATE = range(1, 15)

# score of a destroyed unit / thing / car (Map.EnumUnitsCollGeom, things, trains); bonus scores
UNIT_SCORE = [2000, 4000, 5000, 5000, 7000, 8000, 4000, 5000, 1000, 2000, 6000, 7000, 8000, 5000, 0, 2000, 3000]
THING_SCORE = [7000, 8000, 5000, 2000, 5000, 0, 1000, 500, 300, 1000, 500, 300, 1000, 500, 300]
CAR_SCORE = [0, 0, 2000, 2400]
BONUS_SCORE = [0, 100, 250, 500, 2000, 2000, 2000, 1000, 2000, 3000, 0, 1000, 2000, 3000, 0]

THEMES = {  # base, patch, road
    "winter": ((222, 228, 236), (200, 210, 222), (140, 140, 150)),
    "green": ((96, 150, 72), (80, 130, 60), (150, 140, 120)),
    "desert": ((222, 196, 140), (204, 176, 116), (168, 146, 108)),
    "tech": ((112, 120, 116), (92, 100, 96), (60, 64, 66)),
}


# ---------------------------------------------------------------------------------------- model

class Path:
    def __init__(self, points):
        self.verts = []
        disp = 0
        for i, (x, y) in enumerate(points):
            if i:
                px, py = points[i - 1]
                disp += int(round(math.hypot(x - px, y - py)))
            self.verts.append((disp, x, y))
        self.markers = []               # (disp, seq, type, args)
        self.refs = []                  # units that queue on this path
        self.off = None

    def slots(self):
        return 4 + 3 * len(self.verts) + sum(MARKER_SLOTS[t] for _, _, t, _ in self.markers) + len(self.refs)


class Unit:
    def __init__(self, type_, path, static=False, hp=None, bonus=0):
        self.type, self.path, self.static, self.hp, self.bonus = type_, path, static, hp, bonus
        self.off = None


class Train:
    def __init__(self, path, cars):
        self.path, self.cars = path, cars
        self.off = None


class Map:
    def __init__(self, mode, arg1=0, arg2=0, theme="winter", length=1800):
        self.mode, self.arg1, self.arg2 = mode, arg1, arg2
        self.theme = theme
        self.length = length
        self.water = []
        self.piles = []                 # storage order: sub piles before their users
        self.layers = [self.pile("layer1"), self.pile("layer2"), self.pile("layer3")]
        self.obstacles = []
        self.alerts = []
        self.alert_dist = 0
        self.tunnel = None
        self.cam = Path([(0, 0), (0, length)])
        self.abs_paths = [self.cam]
        self.rel_paths = []
        self.units = [[], [], []]       # water, ground, air
        self.goals = []
        self.trains = []
        self.cyclop = None
        self.spider = None
        self.things = [[], []]
        self.bonuses = []
        self.boost = (0, 0)
        self.quiet = []                 # y ranges kept free of decorations (loops)
        self.seq = 0
        self.rand = random.Random(length)

    # --- shapes
    def pile(self, name):
        p = {"name": name, "items": [], "off": None}
        # layer piles go last so that every group pile they use is stored before them
        if hasattr(self, "layers"):
            self.piles.insert(len(self.piles) - 3, p)
        else:
            self.piles.append(p)
        return p

    def rect(self, layer, x1, x2, y1, y2, rgb):
        self.layers[layer - 1]["items"].append(("rect", x1, x2, y1, y2, rgb))

    def pic(self, layer, pic, x, y, transform=0, cond=None):
        self.layers[layer - 1]["items"].append(("pic", pic, x, y, transform, cond))

    def group(self, layer, pile, x, y, transform=0):
        self.layers[layer - 1]["items"].append(("group", pile, x, y, transform))

    def elev(self, layer, pile, z, cx, cy):
        self.layers[layer - 1]["items"].append(("elev", pile, z, cx, cy))

    # --- camera path markers
    def marker(self, disp, type_, *args, path=None):
        path = path or self.cam
        self.seq += 1
        path.markers.append((disp, self.seq, type_, args))

    def cut(self, disp, cut_id, loop_len=400):
        """Cut scene in an endless loop that the cut scene leaves through ExitLoop (or never)."""
        self.marker(disp, 16, cut_id)
        self.loop(disp + 1, disp + 1 + loop_len)

    def loop(self, start, end, req=0, periodic=False):
        """periodic: the shapes in the zone repeat with the loop's length (no quiet zone)."""
        self.marker(start, 0, req)
        self.marker(end, 1)
        if not periodic:
            self.quiet.append((start - 460, end + 460))

    # --- units
    def rel_path(self, points):
        p = Path(points)
        self.rel_paths.append(p)
        return p

    def abs_path(self, points):
        p = Path(points)
        self.abs_paths.append(p)
        return p

    def unit(self, section, type_, path, disp=None, static=False, hp=None, bonus=0, goal=False):
        u = Unit(type_, path, static, hp, bonus)
        self.units[section].append(u)
        if disp is not None:
            self.marker(disp, 5, u)
        if goal:
            self.goals.append(u)
        return u

    def air(self, type_, points, disp, bonus=0, goal=False):
        return self.unit(2, type_, self.rel_path(points), disp, bonus=bonus, goal=goal)

    def ground(self, type_, x, disp, dx=0, bonus=0, goal=False, static=False, path=None):
        """A ground unit that starts above the screen top when the camera reaches disp and drives
        down (dx sideways)."""
        if path is None:
            path = self.abs_path([(x, disp + 480), (x + dx, disp - 700)])
        u = self.unit(1, type_, path, None if static else disp, static=static, bonus=bonus, goal=goal)
        if type_ in (BATISKAF, DASSBOAT, MORTAR_TANK, ROCKET_TANK, TRUCK):
            path.refs.append(u)
        return u

    def thing(self, type_, *fields, section=0):
        self.things[section].append((type_,) + fields)

    # --- decorations
    def free(self, y0, y1=None):
        y1 = y0 if y1 is None else y1
        return all(y1 < a or y0 > b for a, b in self.quiet)

    def base_ground(self, water_x=None, water_y=None):
        base, patch, road = THEMES[self.theme]
        y0, y1 = -900, self.length + 900
        if water_x:
            (wx1, wx2), (wy1, wy2) = water_x, water_y
            self.water.append((wx1, wx2, wy1, wy2))
            self.rect(1, -1400, 1400, y0, wy1, base)
            self.rect(1, -1400, 1400, wy2, y1, base)
            self.rect(1, -1400, wx1, wy1, wy2, base)
            self.rect(1, wx2, 1400, wy1, wy2, base)
            shore = tuple(max(0, c - 40) for c in base)
            self.rect(1, wx1 - 8, wx1, wy1, wy2, shore)
            self.rect(1, wx2, wx2 + 8, wy1, wy2, shore)
        else:
            self.rect(1, -1400, 1400, y0, y1, base)
        # patches and rocks, away from loop zones
        for y in range(200, self.length + 400, 330):
            if not self.free(y - 70, y + 290):
                continue
            x, w = self.rand.randrange(-220, 140), self.rand.randrange(60, 140)
            if water_x and x - 50 < water_x[1] + 10 and x + w > water_x[0] - 10 \
                    and water_y[0] - 200 < y < water_y[1] + 60:
                continue                        # keep the water and its boats visible
            self.rect(1, x, x + w, y, y + self.rand.randrange(40, 110), patch)
            self.pic(1, PIC_ROCK if self.rand.random() < 0.6 else PIC_CRATER, -x // 2, y + 150,
                     self.rand.randrange(8))

    def road(self, x, y0, y1, w=48):
        self.rect(1, x - w // 2, x + w // 2, y0, y1, THEMES[self.theme][2])

    def trees(self, xs, y0, y1, step=260):
        for i, y in enumerate(range(y0, y1, step)):
            if not self.free(y - 90, y + 130):
                continue
            x = xs[i % len(xs)]
            # shadow first: PaintFlats draws the pile in order, the crown masks the shadow
            self.pic(2, PIC_TREE_SHADOW, x + 18, y - 18)
            self.pic(2, PIC_TREE, x, y)

    def clouds(self, ys):
        for i, y in enumerate(ys):
            if self.free(y - 70, y + 130):
                self.pic(3, PIC_CLOUD, (-230, 60, -120)[i % 3], y)

    def house_pile(self):
        h = self.pile("house")
        h["items"].append(("pic", PIC_HOUSE_SHADOW, 16, -16, 0, None))
        h["items"].append(("pic", PIC_ROOF, 0, 0, 0, None))
        return h

    # --- layout and writing
    def walk_elevated(self, pile):
        n = 0
        for it in pile["items"]:
            if it[0] == "group":
                n += self.walk_elevated(it[1])
            elif it[0] == "elev":
                n += 1 + self.walk_elevated(it[1])
        return n

    def layout(self):
        off = 4 * len(self.water)
        self.piles_start = off
        self.extras = []
        for p in self.piles:
            p["off"] = off
            off += 1
            for it in p["items"]:
                if it[0] == "pic" and it[5] is not None:
                    self.extras.append((it[5], off))
                off += ITEM_SIZE[it[0]]
        self.extras_start = off
        off += 2 * len(self.extras)
        self.persp_start = off
        off += 2 + 2 * sum(self.walk_elevated(l) for l in self.layers)
        self.obst_start = off
        off += 5 * len(self.obstacles)
        self.alerts_start = off
        off += len(self.alerts)
        self.tunnel_start = off
        if self.tunnel:
            self.side_starts = []
            for z, pts in self.tunnel["sides"]:
                self.side_starts.append(off)
                off += 1 + 2 * len(pts) if pts else 0
            self.meteors_start = off
            off += 2 * self.tunnel["meteors"]
        self.paths_start = off
        for p in self.abs_paths:
            p.off = off
            off += p.slots()
        self.rel_start = off
        for p in self.rel_paths:
            p.off = off
            off += p.slots()
        self.unit_starts = []
        for sec in self.units:
            self.unit_starts.append(off)
            for u in sec:
                u.off = off
                off += UNIT_SIZE[u.type]
        self.goals_start = off
        off += len(self.goals)
        self.trains_start = off
        for t in self.trains:
            t.off = off
            off += 7 + sum(CAR_SIZE[c] for c in t.cars)
        self.thing_starts = []
        for sec in self.things:
            self.thing_starts.append(off)
            off += sum(THING_SIZE[t[0]] for t in sec)
        self.end = off
        assert self.end <= DATA_SIZE, self.end

    def ref(self, a):
        if isinstance(a, (Unit, Train, Path)):
            return a.off
        return a

    def check_loops(self):
        """While the camera laps a loop, what it shows at the loop end must look like what it shows
        at the loop start: only shapes that span a whole loop zone may reach into one."""
        for za, zb in self.quiet:
            assert zb - 460 < self.length, "loop end beyond the path end"
            for l in self.layers:
                for it in l["items"]:
                    if it[0] == "rect":
                        ya, yb = it[3], it[4]
                    elif it[0] == "pic":
                        ya, yb = it[3] - 64, it[3] + 128
                    else:
                        ya, yb = it[3 if it[0] == "group" else 4] - 100, it[3 if it[0] == "group" else 4] + 100
                    assert yb < za or ya > zb or (ya <= za and yb >= zb), (it, za, zb)
            for x1, x2, y1, y2 in self.water:
                assert y2 < za or y1 > zb or (y1 <= za and y2 >= zb)
            for sec in self.things:
                for t in sec:
                    if t[0] != LASER:
                        assert not (za - 150 <= t[2] <= zb + 150), (t, za, zb)

    def write(self, fname):
        self.check_loops()
        self.layout()
        b = bytearray()
        u8 = lambda v: b.extend(struct.pack(">B", v))
        u16 = lambda v: b.extend(struct.pack(">H", v))
        s16 = lambda v: b.extend(struct.pack(">h", v))
        s32 = lambda v: b.extend(struct.pack(">i", v))
        u24 = lambda v: b.extend(struct.pack(">I", v)[1:])

        def c2(x, y):
            v = ((x & 0xFFFFF) << 20) | (y & 0xFFFFF)
            b.extend(v.to_bytes(5, "big"))

        u8(self.mode)
        if self.mode == 0:
            u8(self.arg1)
            u8(self.arg2)
        else:
            u8(self.arg1)
        for v in (self.piles_start, self.extras_start, self.persp_start, self.obst_start,
                  self.alerts_start, self.tunnel_start, self.paths_start, self.rel_start,
                  self.unit_starts[0], self.unit_starts[1], self.unit_starts[2], self.goals_start,
                  self.trains_start, self.thing_starts[0], self.thing_starts[1], self.end):
            u16(v)
        for x1, x2, y1, y2 in self.water:
            c2(x1, x2)
            c2(y1, y2)
        for l in self.layers:
            u16(l["off"])
        for p in self.piles:
            u16(len(p["items"]))
            for it in p["items"]:
                kind = it[0]
                if kind == "pic":
                    _, pic, x, y, tr, cond = it
                    u8(0 | (8 if cond is not None else 0) | tr << 4)
                    u16(pic)
                    c2(x, y)
                elif kind == "rect":
                    _, x1, x2, y1, y2, rgb = it
                    u8(1)
                    c2(x1, x2)
                    c2(y1, y2)
                    for c in rgb:
                        u8(c)
                elif kind == "group":
                    _, sub, x, y, tr = it
                    u8(3 | tr << 4)
                    u16(sub["off"])
                    c2(x, y)
                else:
                    _, sub, z, cx, cy = it
                    u8(4)
                    u16(sub["off"])
                    s16(z)
                    c2(cx, cy)
        for value, shape in self.extras:
            u8(value)
            u16(shape)
        for x1, x2, y1, y2 in self.obstacles:
            c2(x1, x2)
            c2(y1, y2)
            u16(0)
        for i in self.alerts:
            u16(self.obst_start + 5 * i)
        u16(self.alert_dist)
        if self.tunnel:
            t = self.tunnel
            s16(t["bgz"])
            s32(t["meteor_speed"])
            for v in self.side_starts[1:] + [self.meteors_start]:
                u16(v)
            for z, pts in t["sides"]:
                if pts:
                    s16(z)
                    for x, y in pts:
                        c2(x, y)
        for p in self.abs_paths + self.rel_paths:
            marker_slots = sum(MARKER_SLOTS[m[2]] for m in p.markers)
            u16(len(p.verts))
            u16(0)
            u16(p.off + 4 + 3 * len(p.verts) + marker_slots)
            u16(len(p.refs))
            for disp, x, y in p.verts:
                u24(disp)
                c2(x, y)
            for disp, _, t, args in sorted(p.markers, key=lambda m: (m[0], m[1])):
                u8(t)
                u24(disp)
                a = [self.ref(v) for v in args]
                if t in (0, 5, 6, 10):
                    u16(a[0])
                elif t in (2,):
                    s32(a[0])
                elif t == 3:
                    s32(a[0])
                    s32(a[1])
                elif t == 7:
                    u8(a[0])
                    u16(a[1])
                elif t == 9:
                    u16(a[0])
                    s32(a[1])
                    s32(a[2])
                elif t == 16:
                    u8(a[0])
            for u in p.refs:
                u16(u.off)
        s32(self.boost[0])
        u16(self.boost[1])
        u24(0)
        for sec in self.units:
            for u in sec:
                u8(u.type | (0x20 if u.static else 0) | (0x40 if u.hp else 0) | (0x80 if u.bonus else 0))
                u16(u.path.off)
                if u.hp:
                    u16(u.hp)
                if u.bonus:
                    u8(u.bonus)
        for u in self.goals:
            u16(u.off)
        for t in self.trains:
            u16(t.off + 7 + sum(CAR_SIZE[c] for c in t.cars))
            u16(t.path.off)
            for c in t.cars:
                u8(c)
        u8((2 if self.cyclop else 0) | (4 if self.spider else 0))
        if self.cyclop:
            c2(*self.cyclop)
        if self.spider:
            c2(*self.spider)
        for sec in self.things:
            for t in sec:
                u8(t[0])
                if t[0] <= SUNKEN_DEF:           # c2 pos, bias, bonus
                    c2(t[1], t[2])
                    u16(0)
                    u8(t[3] if len(t) > 3 else 0)
                elif t[0] == LASER:             # path, rotation
                    u16(t[1].off)
                    u8(t[2])
                elif t[0] == RADAR:             # c2 pos, bias
                    c2(t[1], t[2])
                    u16(0)
                else:                           # buildings: c2 pos, bias, byte
                    c2(t[1], t[2])
                    u16(0)
                    u8(0)
        u8(len(self.bonuses))
        for t, x, y in self.bonuses:
            u8(t)
            c2(x, y)
        with open(fname, "wb") as f:
            f.write(b)
        return len(b)

    # --- facts for MapInfo
    def max_score(self):
        s = 0
        for sec in self.units:
            for u in sec:
                s += UNIT_SCORE[BIPLANE if self.mode == 1 and u.type not in (BIPLANE, BIPLANE_KAM) else u.type]
        for sec in self.things:
            for t in sec:
                s += THING_SCORE[t[0]]
        for t in self.trains:
            s += sum(CAR_SCORE[c] for c in t.cars)
        s += sum(BONUS_SCORE[b[0]] for b in self.bonuses)
        if self.mode == 0:
            s += 10000
        return s

    def has_weak_enemies(self):
        return any(u.type != TRI_MINE for sec in self.units for u in sec) or bool(self.trains) or \
            any(t[0] <= LASER for sec in self.things for t in sec)


# ------------------------------------------------------------------------------ common pieces

DOWN_CENTER = [(0, 420), (0, -420)]
DOWN_LEFT = [(-150, 420), (-150, -420)]
DOWN_RIGHT = [(150, 420), (150, -420)]
DIAG_LR = [(-300, 400), (300, -400)]
DIAG_RL = [(300, 400), (-300, -400)]
SWOOP_L = [(-300, 420), (-60, 0), (-300, -420)]
SWOOP_R = [(300, 420), (60, 0), (300, -420)]
CROSS_LR = [(-320, 160), (320, 160)]
CROSS_RL = [(320, 220), (-320, 220)]
WAVE = [(-200, 420), (200, 140), (-200, -140), (200, -420)]
MINE_LEFT = [(-190, 420), (-170, -420)]
MINE_RIGHT = [(190, 420), (170, -420)]


def wave(m, type_, points, disp, n=3, gap=50, bonus_last=0):
    p = m.rel_path(points)
    for i in range(n):
        m.unit(2, type_, p, disp + i * gap, bonus=bonus_last if i == n - 1 else 0)


def supplies(m, disp):
    """God mode, health and a weapon upgrade down the middle; inside a boss loop they come again
    on every lap."""
    for i, b in enumerate((GOD_MODE, HEALTH3, WEAPON)):
        path_bonus(m, disp + 20 * i, b)


def path_bonus(m, disp, type_):
    """A bonus that drifts down the middle of the screen, so the hero flies into it."""
    m.marker(disp, 7, type_, m.rel_path([(0, 420), (0, -420)]))


def space_tunnel(m, y0, y1, half=200, shape=None, meteors=16, far=(900, 1700)):
    """Tunnel background over the whole map; walls (sides 1, collidable) between y0 and y1 and
    two far layers of sides (2 and 3, painted only) between far[0] and far[1]. shape(y) gives
    the centre x. Each side is painted in 8-pixel rows, so the far layers are kept short."""
    shape = shape or (lambda y: 0)
    left, right = [], []
    for y in range(y0, y1 + 1, 100):
        c = shape(y)
        left.append((c - half, y))
        right.append((c + half, y))
    near = [(l, r) for l, r in zip(left, right) if far[0] <= l[1] <= far[1]]
    far2 = [(x - 120, y) for (x, y), _ in near], [(x + 120, y) for _, (x, y) in near]
    far3 = [(x - 240, y) for (x, y), _ in near], [(x + 240, y) for _, (x, y) in near]
    m.tunnel = {"bgz": -320, "meteor_speed": 8 * F, "meteors": meteors,
                "sides": [(0, left), (0, right), (-100, far2[0]), (-100, far2[1]),
                          (-200, far3[0]), (-200, far3[1])]}
    # a few floating rocks beside the walls
    for y in range(y0 + 150, y1, 500):
        m.rect(1, shape(y) - half - 90, shape(y) - half - 20, y, y + 50, (90, 84, 100))
        m.rect(1, shape(y) + half + 30, shape(y) + half + 100, y + 200, y + 240, (90, 84, 100))


# ------------------------------------------------------------------------------------- maps

def map1():
    """Winter airfield: first flight, no cut scene."""
    m = Map(0, 0, 4, "winter", 1900)
    m.base_ground()
    # airfield: runway with eight chasing lights and a blinking beacon
    m.rect(1, -60, 60, -500, 500, (120, 120, 128))
    for i in range(8):
        m.pic(1, PIC_LIGHT, -76, -420 + i * 110, cond=i)
        m.pic(1, PIC_LIGHT, 68, -420 + i * 110, cond=i)
    m.pic(1, PIC_LIGHT, 120, 520, cond=12)
    m.road(-150, 600, 1900)
    house = m.house_pile()
    m.group(2, house, 120, 900)
    m.group(2, house, 150, 1500, 4)
    m.trees([-200, 190, -160], 300, 1900)
    m.clouds([700, 1300])
    # speed: a little faster, then a smooth acceleration that ends at the normal speed again
    m.marker(400, 2, 5 * F)
    m.marker(1000, 3, 6 * F, 200 * F)
    m.marker(1200, 4)
    m.marker(1300, 3, 4 * F, 200 * F)
    m.marker(1500, 4)
    wave(m, MESSER, DIAG_LR, 300, 3, bonus_last=HEALTH1)
    wave(m, BIPLANE, SWOOP_R, 700, 2)
    m.air(BIPLANE_KAM, DOWN_RIGHT, 900)
    wave(m, MESSER, DIAG_RL, 1200, 2)
    m.ground(TRUCK, -150, 700)
    m.ground(TRUCK, -150, 760)
    m.ground(MORTAR_TANK, 60, 1300, static=True, path=m.abs_path([(60, 1300), (60, 1200)]))
    m.thing(WINTER1, -120, 1100)
    m.thing(WINTER2, 150, 1250)
    m.thing(WINTER3, -60, 1650)
    m.thing(RADAR, 170, 650)
    m.bonuses += [(SCORE1, 0, 600), (SCORE2, 0, 800), (SCORE3, 0, 1000), (WEAPON, 0, 1400)]
    path_bonus(m, 1550, SCORE2)
    return m


def map2():
    """Green river: the red aliens encounter, boats, aliens; a ship is the VIP."""
    m = Map(0, 0, 5, "green", 2800)
    m.cut(150, 0)
    m.marker(560, 2, F * 4)                      # the cut scene drives the camera: back to normal
    m.base_ground((60, 220), (1100, 2600))
    m.road(-170, -900, 3700)
    m.trees([-90, -230, 280], 1000, 2800)
    m.clouds([1200, 2000])
    river = m.abs_path([(140, 2000), (130, 1600), (150, 1100)])
    for i, t in enumerate((BATISKAF, DASSBOAT)):
        u = m.unit(0, t, river, 1400 + i * 60)
        river.refs.append(u)
    m.unit(0, SHIP, m.abs_path([(110, 2550), (110, 1500)]), 1900, hp=300, goal=True, bonus=ARMOR1)
    wave(m, RED_ALIEN, DIAG_LR, 1100, 2)
    wave(m, GREEN_ALIEN, SWOOP_L, 1400, 2, bonus_last=HEALTH1)
    wave(m, SWEEP, DOWN_LEFT, 1800, 2)
    m.ground(TRUCK, -170, 1700, goal=True)
    m.thing(RADAR, -230, 2200)
    m.bonuses += [(SCORE1, 0, 1200), (GOD_MODE, 0, 1900), (SCORE2, 0, 2300)]
    return m


def map3():
    """Desert: the villain greets, then the tanker tutorial (the last loop of the map)."""
    m = Map(0, 1, 6, "desert", 2800)
    m.cut(150, 1)
    m.cut(2110, 2)
    m.base_ground()
    m.road(150, -900, 3700)
    house = m.house_pile()
    m.group(2, house, -200, 1150)
    m.group(2, house, -160, 1450, 2)
    m.clouds([1200])
    wave(m, TWIN_BOOM, DIAG_RL, 1000, 2, bonus_last=FAST_SHOOT)
    m.ground(ROCKET_TANK, 150, 1100)
    m.ground(ROCKET_TANK, 150, 1180)
    wave(m, MESSER, WAVE, 1300, 3)
    m.thing(DESERT1, -100, 1200)
    m.thing(DESERT2, 80, 1300)
    m.thing(DESERT3, -180, 1450)
    m.bonuses += [(ARMOR2, 0, 1300), (SCORE3, 0, 1500)]
    # tanker: wing fly-by, the tail (fuel 100, refuel 2.0, defuel 0.05 per tick), the tutorial
    m.marker(2090, 8)
    m.marker(2100, 9, 100, 2 * F, F // 20)
    return m


def map4():
    """Paratrooper (play mode 1): the villain's bomber carries the hero; waves of biplanes; the
    villain warns of the tunnel at the end."""
    m = Map(1, 20, 0, "winter", 2600)
    m.cut(100, 8)
    m.cut(2000, 3)
    m.base_ground()
    m.road(-120, -900, 3500)
    m.trees([-220, 200], 400, 2400, 300)
    m.clouds([700, 1200, 1800])
    for i, (pts, d) in enumerate(((DIAG_LR, 600), (DIAG_RL, 800), (SWOOP_L, 1000), (SWOOP_R, 1150),
                                  (CROSS_LR, 1300), (CROSS_RL, 1450), (WAVE, 1600), (DOWN_CENTER, 1750))):
        wave(m, (BIPLANE, BIPLANE_KAM)[i % 2], pts, d, 3, 30)
    return m


def map5():
    """The tunnel (portal): walls, meteors, mines and dirigibles."""
    m = Map(0, 1, 6, "tech", 2200)
    space_tunnel(m, 500, 1800, 210, lambda y: int(60 * math.sin(y / 300.0)))
    wave(m, QUAD_MINE, MINE_LEFT, 400, 2)
    m.air(TRI_MINE, MINE_RIGHT, 600)
    wave(m, DIRIGIBLE, DOWN_LEFT, 800, 2, bonus_last=HEALTH2)
    wave(m, GREEN_ALIEN, DIAG_RL, 1100, 2)
    m.air(QUAD_MINE, MINE_RIGHT, 1400)
    m.bonuses += [(SCORE2, 0, 700), (ARMOR1, 0, 1200), (SCORE3, 0, 1700)]
    path_bonus(m, 1500, LIFE)
    return m


def map6():
    """Desert railway: the portal closes, the villain's tanker, trains, free refuel."""
    m = Map(0, 2, 7, "desert", 3200)
    m.cut(900, 5)
    m.marker(20, 16, 4)                          # meteor storm fades (200 ticks)
    m.base_ground()
    rail = m.abs_path([(-700, 1900), (700, 2200)])
    m.rect(1, -720, 720, 2040, 2060, (90, 80, 70))
    m.trains.append(Train(rail, [0, 2, 1, 3, 2]))
    m.marker(1800, 6, m.trains[-1])
    rail2 = m.abs_path([(700, 2500), (-700, 2600)])
    m.rect(1, -720, 720, 2540, 2560, (90, 80, 70))
    m.trains.append(Train(rail2, [0, 3, 3]))
    m.marker(2150, 6, m.trains[-1])
    for i in range(4):                           # desert fans (four frames) on a pump house
        m.pic(1, PIC_LIGHT, 180 + i * 10, 1900, cond=13 + i)
    m.clouds([1900, 2700])
    wave(m, TWIN_BOOM, SWOOP_R, 1800, 2)
    wave(m, SWEEP, DIAG_LR, 2300, 2, bonus_last=HEALTH3)
    m.thing(DESERT1, 150, 2300)
    m.thing(DESERT3, -160, 2800)
    m.thing(VULCAN_DEF, -140, 2400, ULTIMATE)
    m.bonuses += [(SCORE1, 0, 1900), (SCORE2, 0, 2200)]
    # tanker wing and tail after the last loop: refuelling is optional, the drain is slow
    m.marker(2600, 8)
    m.marker(2700, 9, 100, 2 * F, F // 20)
    return m


def map7():
    """Tech base: the spider."""
    m = Map(0, 2, 7, "tech", 3200)
    m.cut(100, 6)
    m.loop(2110, 2510)
    m.base_ground()
    m.road(0, 1000, 1500, 80)
    wave(m, MESSER, DIAG_LR, 1000, 2, bonus_last=ARMOR1)
    m.thing(TECH1, -150, 1200)
    m.thing(TECH2, 160, 1350)
    m.bonuses += [(SCORE2, 0, 1200), (HEALTH2, 0, 1400)]
    m.spider = (0, 2100 + 260)
    m.marker(2100, 13)
    wave(m, BIPLANE_KAM, SWOOP_L, 2200, 2)       # escorts, again on every lap
    supplies(m, 2120)
    return m


def map8():
    """Bombing (play mode 2): the bomber captures the hero; 140 targets in four clusters."""
    m = Map(2, 140, 0, "green", 3000)
    m.cut(100, 7)
    m.base_ground((-240, -120), (1300, 2900))
    for t, y in ((TRUCK, 1100), (MORTAR_TANK, 1500), (ROCKET_TANK, 1950), (TRUCK, 2400)):
        p = m.abs_path([(0, y), (0, y - 50)])
        for i in range(36):
            m.unit(1, t, p, static=True)
    m.unit(0, SHIP, m.abs_path([(-180, 2800), (-180, 1400)]), 1500)
    m.thing(SUNKEN_DEF, 120, 1300)
    m.thing(SUNKEN_DEF, -100, 2200)
    m.thing(ROCKET_DEF, 140, 1750)
    m.thing(MORTAR_DEF, 150, 2600)
    m.clouds([1200, 2200])
    return m


def map9():
    """Winter mines field with lasers."""
    m = Map(0, 3, 8, "winter", 2300)
    m.cut(100, 11)
    m.base_ground()
    m.trees([-210, 210], 700, 2300)
    wave(m, QUAD_MINE, MINE_LEFT, 700, 3)
    wave(m, TRI_MINE, MINE_RIGHT, 900, 2)
    wave(m, QUAD_MINE, MINE_RIGHT, 1300, 2, bonus_last=WEAPON)
    m.air(DIRIGIBLE, DOWN_RIGHT, 1500)
    m.thing(LASER, m.abs_path([(-220, 1200), (-220, 1500)]), 3)
    m.thing(LASER, m.abs_path([(220, 1700), (220, 1900)]), 3)
    m.thing(WINTER3, 140, 1150)
    m.bonuses += [(SCORE1, 0, 900), (ARMOR3, 0, 1700)]
    return m


def map10():
    """The bomber's test: it releases the hero and attacks; damaged, it flees into a portal."""
    m = Map(0, 3, 8, "tech", 2000)
    m.cut(900, 9)
    m.base_ground()
    m.thing(TECH3, 160, 250)
    wave(m, MESSER, DIAG_RL, 100, 2)
    m.bonuses += [(HEALTH1, 0, 350)]
    wave(m, BIPLANE, SWOOP_R, 1000, 2)           # escorts, again on every lap
    supplies(m, 910)
    return m


def map11():
    """The second tunnel (portal)."""
    m = Map(0, 4, 9, "tech", 2200)
    space_tunnel(m, 500, 1800, 200, lambda y: int(80 * math.sin(y / 250.0)))
    wave(m, RED_ALIEN, DIAG_LR, 400, 2)
    wave(m, QUAD_MINE, MINE_LEFT, 700, 2)
    wave(m, DIRIGIBLE, DOWN_LEFT, 1000, 2, bonus_last=ULTIMATE)
    m.air(TRI_MINE, MINE_RIGHT, 1300)
    m.bonuses += [(SCORE3, 0, 900), (HEALTH1, 0, 1500)]
    return m


def map12():
    """Green harbour: the portal closes, the villain shows his defenses, bridge lights."""
    m = Map(0, 4, 9, "green", 3400)
    m.cut(900, 12)
    m.marker(20, 16, 4)
    m.base_ground((-220, -40), (1800, 3200))
    for i in range(5):                           # bridge lights over the harbour
        m.pic(1, PIC_LIGHT, -210 + i * 40, 2500, cond=17 + i)
    m.rect(1, -230, -30, 2490, 2510, (110, 100, 90))
    m.unit(0, SHIP, m.abs_path([(-130, 3100), (-130, 1900)]), 2100, goal=True)
    m.unit(0, DASSBOAT, m.abs_path([(-120, 2800), (-140, 1900)]), 2300)
    m.thing(ROCKET_DEF, 120, 2000, SCORE3)
    m.thing(VULCAN_DEF, 160, 2300)
    m.thing(MORTAR_DEF, 100, 2700, HEALTH2)
    m.thing(SUNKEN_DEF, 150, 3000)
    wave(m, SWEEP, SWOOP_R, 2400, 2)
    m.bonuses += [(SCORE1, 0, 2100), (ARMOR2, 0, 2900)]
    return m


def map13():
    """Winter: the villain's plan; mechs."""
    m = Map(0, 5, 10, "winter", 2600)
    m.cut(100, 13)
    m.base_ground()
    m.road(-130, -900, 3500)
    m.trees([180, -230], 1000, 2600)
    m.ground(MECH, -130, 1000)
    m.ground(MECH, 120, 1400, dx=-80, bonus=HEALTH3)
    wave(m, GREEN_ALIEN, WAVE, 1100, 2)
    wave(m, TWIN_BOOM, DIAG_LR, 1700, 2)
    m.thing(WINTER1, 150, 1600)
    m.thing(WINTER2, -180, 1900)
    m.bonuses += [(SCORE2, 0, 1300), (SCORE3, 0, 2000)]
    return m


def map14():
    """Desert: mechs and an armoured train."""
    m = Map(0, 5, 10, "desert", 2200)
    m.base_ground()
    m.road(100, -900, 3100)
    rail = m.abs_path([(700, 1000), (-700, 1100)])
    m.rect(1, -720, 720, 1040, 1060, (90, 80, 70))
    m.trains.append(Train(rail, [0, 1, 2, 3, 2, 1]))
    m.marker(600, 6, m.trains[-1])
    m.ground(MECH, 100, 500)
    m.ground(MECH, 100, 620)
    m.ground(MORTAR_TANK, 100, 1300)
    wave(m, MESSER, SWOOP_L, 1400, 3, bonus_last=FAST_SHOOT)
    m.thing(DESERT2, -150, 1500)
    m.thing(DESERT1, 160, 1800)
    m.bonuses += [(SCORE1, 0, 700), (GOD_MODE, 0, 1600)]
    return m


def map15():
    """Tech: towers with lights, lasers, a convoy of VIP trucks; slow motion; a no-fire zone."""
    m = Map(0, 6, 11, "tech", 2600)
    m.base_ground()
    m.road(-150, -900, 3500)
    top = m.pile("tower_top")
    top["items"].append(("rect", -24, 24, -24, 24, (150, 160, 170)))
    top["items"].append(("pic", PIC_LIGHT, -4, -4, 0, 22))
    for y in (700, 1500):
        m.rect(1, 150, 190, y - 20, y + 20, (80, 84, 90))
        m.elev(2, top, 80, 170, y)
        for i in range(4):                       # tower lights
            m.pic(1, PIC_LIGHT, 140 + i * 12, y + 40, cond=8 + i)
    m.ground(TRUCK, -150, 600, goal=True)
    m.ground(TRUCK, -150, 680, goal=True, bonus=HEALTH1)
    m.thing(LASER, m.abs_path([(220, 1000), (220, 1300)]), 3)
    m.thing(TECH1, 140, 1900)
    m.thing(TECH2, -100, 2100)
    m.thing(TECH3, 180, 2250)
    m.marker(1200, 10, 60)                       # slow motion for 60 ticks ...
    wave(m, RED_ALIEN, DIAG_RL, 1200, 2)
    m.marker(1500, 10, 0)                        # ... and once more until switched off
    m.marker(1600, 11)
    m.marker(1700, 14)                           # the hero holds fire over the VIP depot
    m.marker(1900, 15)
    wave(m, BIPLANE, CROSS_LR, 2000, 3)
    m.bonuses += [(SCORE1, 0, 900), (HEALTH2, 0, 1800)]
    return m


def map16():
    """Green: the cyclop; after it falls the bomber opens a portal."""
    m = Map(0, 6, 11, "green", 2200)
    m.loop(1110, 1510)
    m.base_ground()
    m.trees([-220, 220], 100, 1200)
    wave(m, SWEEP, DIAG_LR, 200, 2)
    m.thing(ROCKET_DEF, -140, 450)
    m.bonuses += [(HEALTH3, 0, 400), (SCORE2, 0, 550)]
    m.cyclop = (0, 1100 + 260)
    m.marker(1100, 12)
    wave(m, MESSER, SWOOP_R, 1200, 2)            # escorts, again on every lap
    supplies(m, 1120)
    return m


def map17():
    """The third tunnel (portal), with rocks to steer around."""
    m = Map(0, 7, 12, "tech", 2200)
    space_tunnel(m, 500, 1900, 220)
    for i, (x1, x2, y) in enumerate(((-220, -90, 700), (90, 220, 1000), (-220, -100, 1400), (100, 220, 1700))):
        m.obstacles.append((x1, x2, y, y + 60))
        m.rect(1, x1, x2, y, y + 60, (120, 110, 130))
        m.alerts.append(i)
    m.alert_dist = 300
    wave(m, GREEN_ALIEN, DIAG_RL, 500, 2)
    wave(m, QUAD_MINE, MINE_LEFT, 900, 2)
    wave(m, RED_ALIEN, SWOOP_R, 1300, 2, bonus_last=LIFE)
    m.bonuses += [(SCORE3, 0, 600), (HEALTH1, 0, 1500)]
    return m


def map18():
    """Desert: out of the portal; the last fight with the bomber; the hero returns."""
    m = Map(0, 7, 14, "desert", 2000)
    m.cut(900, 15)
    m.base_ground()
    m.thing(DESERT3, 150, 250)
    wave(m, TWIN_BOOM, DIAG_RL, 100, 2)
    m.bonuses += [(ARMOR3, 0, 350)]
    wave(m, BIPLANE_KAM, SWOOP_L, 1000, 2)       # escorts, again on every lap
    supplies(m, 910)
    return m


def map19():
    """Tunnel mini game: an endless, ever faster tunnel with rocks in the middle; it ends when
    the lives are gone."""
    m = Map(0, 0, 14, "tech", 3000)
    start, end = 400, 2400
    m.loop(start, end, periodic=True)           # rocks every 500, walls straight at both ends

    def centre(y):
        if y <= start + 400 or y >= end - 400:
            return 0
        return int(120 * math.sin((y - start - 400) * math.pi / 600.0))
    # far sides only where neither the lap's start nor its end shows them
    space_tunnel(m, -600, end + 600, 200, centre, 20, far=(1100, 1700))
    # rocks in the middle: the way round is on the side the tunnel bends to. The one at 2600 only
    # mirrors the one at 600 for the lap (the camera turns back at 2400).
    for i, y in enumerate((600, 1000, 1400, 1800, 2600)):
        m.obstacles.append((-60, 60, y, y + 50))
        m.rect(1, -60, 60, y, y + 50, (120, 110, 130))
        m.alerts.append(i)
    m.alert_dist = 250
    m.boost = (F // 4, 50)                       # a little faster on every lap
    m.air(QUAD_MINE, MINE_LEFT, 1200)
    m.air(GREEN_ALIEN, DIAG_LR, 1600)
    return m


def map20():
    """Paratrooper mini game: waves of biplanes against the bomber's turrets."""
    m = Map(1, 50, 0, "green", 2800)
    m.base_ground()
    m.road(100, -900, 3700)
    m.trees([-200, 220], 300, 2800, 300)
    m.clouds([600, 1400, 2200])
    patterns = (DIAG_LR, DIAG_RL, SWOOP_L, SWOOP_R, CROSS_LR, CROSS_RL, WAVE, DOWN_CENTER,
                DOWN_LEFT, DOWN_RIGHT)
    for i in range(14):
        wave(m, (BIPLANE, BIPLANE_KAM)[i % 2], patterns[i % len(patterns)], 150 + i * 150, 4, 25)
    return m


MAPS = [map1, map2, map3, map4, map5, map6, map7, map8, map9, map10, map11, map12, map13, map14,
        map15, map16, map17, map18, map19, map20]


# ------------------------------------------------------------------------------------ pictures

def png(w, h, r, g, b, a):
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    row = b"\x00" + bytes([r, g, b, a]) * w
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * h, 9)) + chunk(b"IEND", b""))


def main():
    os.makedirs(MAPS_DIR, exist_ok=True)
    os.makedirs(PNGS_DIR, exist_ok=True)
    for i, p in enumerate(PICS):
        with open(os.path.join(PNGS_DIR, "m%d.png" % i), "wb") as f:
            f.write(png(*p))
    gold, silver, flags = [], [], {"GoalUnits": [], "Mechs": [], "Tunnel": [], "Paratrooper": [],
                                   "WeakEnemies": []}
    for n, make in enumerate(MAPS, 1):
        m = make()
        size = m.write(os.path.join(MAPS_DIR, "%d.map" % n))
        print("%2d.map  %5d bytes  %5d data slots  %s" % (n, size, m.end, make.__doc__.split("\n")[0]))
        if n <= 18:
            top = m.max_score() + (100000 if m.spider else 0) + (200000 if m.cyclop else 0)
            top += 150000 if n == 10 else 250000 if n == 18 else 0
            gold.append(top * 6 // 10 // 1000 * 1000)
            silver.append(top * 3 // 10 // 1000 * 1000)
            for key, has in (("GoalUnits", bool(m.goals)),
                             ("Mechs", any(u.type == MECH for s in m.units for u in s)),
                             ("Tunnel", m.tunnel is not None), ("Paratrooper", m.mode == 1),
                             ("WeakEnemies", m.has_weak_enemies())):
                if has:
                    flags[key].append(n - 1)
    print("MapInfo: StoryMaps_GoldenScore =", gold)
    print("MapInfo: StoryMaps_SilverScore =", silver)
    for key, maps in flags.items():
        print("MapInfo: StoryMapHas%s: map indices %s" % (key, maps))


if __name__ == "__main__":
    main()
