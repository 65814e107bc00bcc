#!/usr/bin/env python3
"""Stand-in for the app's backend (the real one can't be had): a small working server on loopback.

It answers the HTTP calls the app's own code makes (Retrofit services and the picture-group
client's URLs), stores what it is sent in DIR/db.json (+ DIR/files/ for uploads) and answers from
what it holds. Payments answer unpaid; third-party sign-in is refused.
Run: python3 stubs/server/server.py --port N --data DIR [--seed FILE]
"""
import argparse, base64, datetime, hashlib, hmac, json, os, random, re, secrets, struct
import threading, time, traceback, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.RLock()
DB = {}
DATA = '.'
ROUTES = {}
REQ = threading.local()  # the request being answered (its Host, for full URLs)


class Err(Exception):
    def __init__(self, code, error, desc=''):
        super().__init__(error)
        self.code, self.error, self.desc = code, error, desc or error


def route(*names):
    def deco(f):
        for n in names:
            ROUTES[n] = f
        return f
    return deco


def find_route(key):
    """The handler of 'm.a' or 'METHOD /path'; a path route may name its segments ({id}), read as c.pp."""
    f = ROUTES.get(key) or ROUTES.get(key.split('.')[0] + '.*') or ROUTES.get(key.rsplit('/', 1)[0] + '/*')
    if f:
        return f, {}
    for k, g in ROUTES.items():
        if '{' in k:
            m = re.match('^' + re.sub(r'\\\{(\w+)\\\}', r'(?P<\1>[^/]+)', re.escape(k)) + '$', key)
            if m:
                return g, m.groupdict()
    return None, {}


# ---------------------------------------------------------------- store

def now():
    return int(time.time())


def md5(s):
    return hashlib.md5(s.encode()).hexdigest()


def table(name):
    return DB.setdefault(name, {})


def new_id(name):
    seq = DB.setdefault('_seq', {})
    seq[name] = seq.get(name, 0) + 1
    while str(seq[name]) in table(name):
        seq[name] += 1
    return str(seq[name])


def add(name, rec):
    rec.setdefault('id', new_id(name))
    rec['id'] = str(rec['id'])
    rec.setdefault('created', now())
    table(name)[rec['id']] = rec
    return rec


def get(name, rid, required=True):
    rec = table(name).get(str(rid))
    if rec is None and required:
        raise Err(404, 'not_found', '%s %s not found' % (name, rid))
    return rec


def rows(name, **eq):
    return [r for r in table(name).values() if all(str(r.get(k)) == str(v) for k, v in eq.items())]


def save():
    tmp = os.path.join(DATA, 'db.json.tmp')
    with open(tmp, 'w') as f:
        json.dump(DB, f, ensure_ascii=False)
    os.replace(tmp, os.path.join(DATA, 'db.json'))


def load(seed_file):
    path = os.path.join(DATA, 'db.json')
    if os.path.exists(path):
        with open(path) as f:
            DB.update(json.load(f))
        return
    with open(seed_file) as f:
        seed = json.load(f)
    for name, items in seed.items():
        if name.startswith('_'):
            continue
        if name == 'configs':
            DB['configs'] = items
            continue
        for rec in items:
            if name == 'users':
                rec['password'] = md5(rec['account'] + rec.pop('plain_password', ''))
            add(name, rec)
    save()


def toggle(rec, key, uid, on=None):
    """Adds or removes uid in rec[key]; on=None flips. Returns the new state."""
    s = rec.setdefault(key, [])
    on = (uid not in s) if on is None else on
    if on and uid not in s:
        s.append(uid)
    if not on and uid in s:
        s.remove(uid)
    return on


def truthy(v):
    v = str(v).lower()
    return v not in ('0', '-1', 'false', 'no', 'off', '') and not v.startswith(('cancel', 'un', 'dis', 'remove', 'del'))


# ---------------------------------------------------------------- placeholder images

def png(path):
    """A tiny solid-colour PNG whose colour follows the path."""
    h = hashlib.md5(path.encode()).digest()
    w = ht = 8
    raw = b''.join(b'\x00' + bytes(h[:3]) * w for _ in range(ht))

    def chunk(t, d):
        c = t + d
        return struct.pack('>I', len(d)) + c + struct.pack('>I', zlib.crc32(c) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, ht, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


# ---------------------------------------------------------------- shapes (as the app's data classes read them)

def abs_url(path):
    """A path of this server as a full URL, for what the app loads as it comes (its CDN templates
    leave full URLs as they are)."""
    return 'http://%s%s' % (getattr(REQ, 'host', ''), path) if path and path.startswith('/') else path or ''


def avatar(u):
    return abs_url(u.get('avatar', ''))


def user_of(uid):
    return table('users').get(str(uid)) or {'id': str(uid or ''), 'nickname': ''}


def follows(a, b):
    return bool(rows('follows', user_id=a, target_uid=b))


QUICK_CHECKS = 10  # quick reviews a user may ask for (Pic.pic_quick), as the app's progress bar counts them


def user_json(u, viewer=None):
    if not isinstance(u, dict):
        u = user_of(u)
    uid = u['id']
    fans, fol = len(rows('follows', target_uid=uid)), len(rows('follows', user_id=uid))
    # as the follow lists read it: 1 followed, 2 each other, 3 not followed (the follow button)
    ft = ((2 if follows(uid, viewer) else 1) if follows(viewer, uid) else 3) if viewer else 0
    vip = bool(u.get('is_vip'))
    return {
        'id': uid, 'user_id': uid, 'oacg_user_id': uid, 'old_user_id': uid, 'openid': uid, 'userId': uid,
        'account': u.get('account', ''), 'account_type': u.get('account_type', ''),
        'user_nickname': u.get('nickname', ''), 'nickname': u.get('nickname', ''), 'name': u.get('nickname', ''),
        'user_pic': avatar(u), 'avatar': avatar(u), 'head_pic': avatar(u),
        'user_desc': u.get('intro', ''), 'intro': u.get('intro', ''), 'description': u.get('intro', ''),
        'gender': u.get('gender', ''), 'email': u.get('email', ''), 'mobile': u.get('phone', ''),
        'phone': u.get('phone', ''), 'city': u.get('city', ''), 'is_vip': vip, 'vip': int(vip),
        'reg_time': str(u.get('created', '')), 'topic_collect_num': len(u.get('collect_topics', [])),
        'fans': fans, 'follows': fol, 'fans_num': fans, 'follow_num': fol, 'friend_type': ft,
        'is_follow': ft in (1, 2), 'taste': u.get('taste', 0), 'amount': u.get('points', 0),
        'points': u.get('points', 0), 'target': u.get('target', ''), 'weibo': u.get('weibo', ''),
        'weixin': u.get('weixin', ''), 'qq': u.get('qq', ''),
        'is_closed': '0', 'from': u.get('account_type', ''), 'login_num': str(u.get('logins', 0)),
        'quick_num': u.get('quick_num', QUICK_CHECKS), 'quick_max': QUICK_CHECKS,
    }


def page(items, p, conv=lambda x: x, size_default=20):
    """A page as the app's PageData reads it (0-based page number)."""
    size = max(int(p.get('size') or size_default), 1)
    n = max(int(p.get('page') or 0), 0)
    part = items[n * size:(n + 1) * size]
    total = len(items)
    pages = (total + size - 1) // size
    return {'content': [conv(x) for x in part], 'number': n, 'size': size, 'first': n == 0,
            'last': n + 1 >= pages, 'number_of_elements': len(part), 'numberOfElements': len(part),
            'total_elements': total, 'totalElements': total, 'total_pages': pages, 'totalPages': pages}


def newest(items, key='created'):
    return sorted(items, key=lambda r: (r.get(key, 0), int(r['id']) if r['id'].isdigit() else 0), reverse=True)


def tag_json(t, viewer=None):
    """A tag (an "IP"): TagSimpleData and TagDetailData read the same object."""
    tid = t['id']
    pics = [x for x in table('pics').values() if tid in x.get('tags', [])]
    simple = {'id': tid, 'name': t.get('name', ''), 'type': t.get('type', 'ip'), 'sortId': t.get('sort_id', ''),
              'reads': t.get('reads', 0), 'collect': len(t.get('collectors', [])), 'status': 1, 'origin': False,
              'collected': viewer in t.get('collectors', [])}
    covers = [abs_url(u) for u in ([t['cover']] if t.get('cover') else []) + [x['pic_url'] for x in pics[:3]]]
    return dict(simple, py=t.get('py', t.get('name', '?')[:1].upper()), cover=abs_url(t.get('cover', '')),
                covers=[{'id': str(i), 'url': u} for i, u in enumerate(covers)], images=len(pics),
                topics=sum(tid in x.get('tags', []) for x in table('topics').values()), preview=t.get('reads', 0),
                simple=simple)


def tags_of(rec):
    return [tag_json(get('tags', t)) for t in rec.get('tags', []) if get('tags', t, False)]


def quick_status(x):
    """A picture's quick review in the app's words (CbImageVerifyData): only one under review may ask for it."""
    return 'CAN_QUICK' if x.get('status') == 'checking' else 'NO_QUICK'


def pic_json(x, viewer=None):
    u = user_of(x.get('user_id'))
    tags = tags_of(x)
    d = {'id': x['id'], 'pic_url': x['pic_url'], 'pic_url_1': x['pic_url'], 'pic_url_2': x['pic_url'],
         'pic_width': x.get('width', 8), 'pic_height': x.get('height', 8), 'pic_size': x.get('size', 0) // 1024,  # in KB, as the app shows it
         'pic_tags': ','.join(t['name'] for t in tags), 'tags': tags, 'likes': len(x.get('likers', [])),
         'dislikes': 0, 'score': len(x.get('likers', [])), 'collect': len(x.get('collectors', [])),
         'comments': len(rows('comments', kind='pic', target=x['id'])), 'datetime': x.get('created', 0),
         'created': x.get('created', 0), 'user': user_json(u, viewer), 'user_id': u['id'],
         'user_nickname': u.get('nickname', ''), 'user_pic': avatar(u), 'hot': x.get('hot', 0),
         'is_hot': int(viewer in x.get('likers', [])), 'is_vip': bool(u.get('is_vip')), 'topic_id': x.get('topic_id', ''),
         'quick_status': quick_status(x), 'feedback': x.get('feedback', ''),
         'is_liked': viewer in x.get('likers', []), 'is_collect': viewer in x.get('collectors', []),
         'selected': viewer in x.get('selectors', [])}
    d['comment'] = [comment_json(c, viewer, 'anli') for c in newest(rows('comments', kind='pic', target=x['id']))[:3]]
    return d


def topic_pics(t):
    return newest([x for x in table('pics').values() if t['id'] in x.get('topic_ids', [x.get('topic_id')])])


def topic_json(t, viewer=None):
    u = user_of(t.get('user_id'))
    pics = topic_pics(t)
    cover = t.get('cover') or (pics[0]['pic_url'] if pics else '')
    return {'id': t['id'], 'topic_name': t.get('name', ''), 'topic_desc': t.get('desc', ''), 'cover': cover,
            'head_url': cover, 'pic_url': cover, 'str_name': t.get('name', ''), 'topic_sort_id': t.get('sort_id', ''),
            'topic_type_id': t.get('sort_id', ''), 'collect': len(t.get('collectors', [])), 'reads': t.get('reads', 0),
            'hot': t.get('reads', 0), 'enable_upload': t.get('help', True), 'is_collect_topic': viewer in t.get('collectors', []),
            'pic_num': len(pics), 'is_system': 0, 'user': user_json(u, viewer), 'user_id': u['id'],
            'topic_admin_user_id': u['id'], 'user_nickname': u.get('nickname', ''), 'user_pic': avatar(u),
            'tags': tags_of(t), 'created': t.get('created', 0)}


def links_json(extra):
    """The links of a text as stored (type and tag), each '@' link answered with its user's name (replace)."""
    if not isinstance(extra, list):
        return extra
    return [dict(l, replace=user_of(l.get('tag')).get('nickname', '')) if l.get('type') == '@' else l for l in extra]


def comment_json(c, viewer=None, style='data'):
    """style: 'data' (CommentData), 'anli' (picture comments), 'app' (promotion app comments)."""
    u = user_of(c.get('user_id'))
    replies = newest(rows('comments', parent=c['id']))
    likes, liked = len(c.get('likers', [])), viewer in c.get('likers', [])
    d = {'id': c['id'], 'content': c.get('content', ''), 'created': c.get('created', 0),
         'datetime': c.get('created', 0), 'user': user_json(u, viewer), 'user_id': u['id'], 'oacg_user_id': u['id'],
         'user_nickname': u.get('nickname', ''), 'user_pic': avatar(u), 'nickname': u.get('nickname', ''),
         'praises': likes, 'likes': likes, 'praised': liked, 'is_liked': liked, 'liked': liked,
         'extra': links_json(c.get('extra', [] if style == 'anli' else ''))}
    if style == 'anli':
        d.update(tags=c.get('tags', []), reply={'replies': len(replies),
                                                 'data': [comment_json(r, viewer, style) for r in replies[:3]]})
    elif style == 'app':
        d.update(comment=c.get('content', ''), apk_id=c.get('target', ''), parent_id=c.get('parent', ''),
                 score=c.get('score', 0), comment_num=len(replies), mechine=c.get('mechine', ''),
                 children=[comment_json(r, viewer, style) for r in replies[:3]])
    else:
        d.update(comment_msg=d['content'], subcontent=c.get('subcontent', ''), value=d['content'], comment_time=d['created'],
                 replies=len(replies), reply=[comment_json(r, viewer, style) for r in replies[:3]])
    if c.get('kind') == 'comic':
        d.update(comic_id=c.get('comic_id', ''), chapter_id=c.get('chapter_id', ''),
                 storyboard_id=c.get('storyboard_id', ''))
    return d


def link_json(kind, rid):
    """What a trend or a subject links to (a picture, a picture group, a comic or a trend)."""
    rec = get(LINKS.get(kind, 'pics'), rid, False)
    if not rec:
        return None
    cover = rec.get('pic_url') or rec.get('cover') or (topic_json(rec)['cover'] if kind == 'topic' else '')
    return {'id': rec['id'], 'type': kind, 'title': rec.get('name', rec.get('text', '')), 'cover': cover, 'url': '',
            'width': rec.get('width', 0), 'height': rec.get('height', 0), 'preview': rec.get('reads', 0),
            'tags': tags_of(rec), 'desc': rec.get('desc', rec.get('intro', '')), 'collect': len(rec.get('collectors', []))}


def trend_json(t, viewer=None):
    u = user_of(t.get('user_id'))
    link = (link_json(t.get('link_type'), t['link_id']) if t.get('link_id') else None) or t.get('link') or None
    return {'id': t['id'], 'text': t.get('text', ''), 'extra': t.get('extra', ''), 'obj': t.get('obj'),
            'user': user_json(u, viewer), 'link': link, 'link_type': t.get('link_type', ''),
            'praises': len(t.get('likers', [])), 'praised': viewer in t.get('likers', []),
            'comments': len(rows('comments', kind='trend', target=t['id'])), 'status': 1,
            'created': t.get('created', 0), 'top': bool(t.get('top'))}


def comic_json(c, viewer=None):
    chs = chapters_of(c['id'])
    st = {'chapters': len(chs), 'collects': len(c.get('collectors', [])),
          'comments': len(rows('comments', kind='comic', comic_id=c['id'])), 'reads': c.get('reads', 0)}
    return dict({'id': c['id'], 'name': c.get('name', ''), 'intro': c.get('intro', ''), 'price': c.get('price', 0),
                 'resource': abs_url(c.get('cover')), 'cover': abs_url(c.get('cover')), 'stats': st,
                 'tags': c.get('tags', []), 'updated': c.get('updated', c.get('created', 0)),
                 'vendors': [{'id': str(i + 1), 'name': v, 'vendor_type': 'release' if i else 'cp'}
                             for i, v in enumerate(c.get('vendors', []))], 'finished': bool(c.get('finished')),
                 'is_charge': bool(c.get('price', 0)), 'likes': len(c.get('likers', []))}, **st)


def chapters_of(comic_id):
    return sorted(rows('chapters', comic_id=comic_id), key=lambda r: r.get('order', 0))


def chapter_json(ch):
    boards = rows('storyboards', chapter_id=ch['id'])
    return {'id': ch['id'], 'name': ch.get('name', ''), 'title': ch.get('title', ch.get('name', '')),
            'order': ch.get('order', 0), 'resource': abs_url(ch.get('cover')), 'source': abs_url(ch.get('cover')),
            'is_charge': bool(ch.get('price', 0)), 'price': ch.get('price', 0), 'pages': len(boards),
            'bytes': 0, 'comic_id': ch['comic_id'],
            'stats': {'comments': len(rows('comments', kind='comic', chapter_id=ch['id'])), 'reads': ch.get('reads', 0),
                      'pages': len(boards), 'bytes': 0}}


# ---------------------------------------------------------------- request context

class Ctx:
    def __init__(self, h, path, q, body, ctype):
        self.h, self.path, self.q, self.raw = h, path, q, body
        self.p, self.json, self.files = dict(q), None, {}
        if body and 'json' in ctype:
            try:
                self.json = json.loads(body.decode('utf-8'))
            except ValueError:
                self.json = None
            if isinstance(self.json, dict):
                self.p.update({k: v for k, v in self.json.items()})
        elif body and 'x-www-form-urlencoded' in ctype:
            self.p.update(parse_qsl(body.decode('utf-8'), keep_blank_values=True))
        elif body and 'multipart/' in ctype:
            m = re.search(r'boundary="?([^";]+)"?', ctype)
            for part in body.split(b'--' + m.group(1).encode())[1:]:
                if part.startswith(b'--'):
                    break
                head, _, data = part.partition(b'\r\n\r\n')
                data = data[:-2] if data.endswith(b'\r\n') else data
                name, fn = re.search(rb'[; ]name="([^"]*)"', head), re.search(rb'filename="([^"]*)"', head)
                if not name:
                    continue
                if fn:
                    self.files[name.group(1).decode()] = (fn.group(1).decode('utf-8', 'replace'), data)
                else:
                    self.p[name.group(1).decode()] = data.decode('utf-8', 'replace')
        self.token = (h.headers.get('Authorization') or '').split(' ', 1)[-1].strip()
        tok = table('tokens').get(self.token) if self.token else None
        self.known = tok is not None
        self.uid = tok.get('user_id') if tok else None

    def arg(self, *names, default=''):
        for n in names:
            v = self.p.get(n)
            if v not in (None, ''):
                return v
        return default

    def me(self):
        if not self.known:
            raise Err(401, 'unauthorized', 'token unknown')
        if not self.uid:
            raise Err(403, 'login_required', 'log in first')
        return get('users', self.uid)


def store_file(name, data):
    safe = '%s_%s' % (secrets.token_hex(4), os.path.basename(name or 'file.png').replace(' ', '_'))
    os.makedirs(os.path.join(DATA, 'files'), exist_ok=True)
    with open(os.path.join(DATA, 'files', safe), 'wb') as f:
        f.write(data)
    return '/files/' + safe


def issue_token(uid, account='', account_type=''):
    tok, ref = secrets.token_hex(16), secrets.token_hex(16)
    anon = [k for k, t in table('tokens').items() if not t.get('user_id')]
    for k in anon[:max(len(anon) - 500, 0)]:  # client tokens are kept for the last 500 clients
        del table('tokens')[k]
    table('tokens')[tok] = {'user_id': uid, 'refresh': ref, 'created': now()}
    return {'access_token': tok, 'token_type': 'bearer', 'refresh_token': ref, 'expires_in': 30 * 86400,
            'scope': 'all', 'jti': secrets.token_hex(8), 'user_id': uid or '', 'account': account,
            'account_type': account_type}


def notify(uid, content, link='', resource='', sender=None):
    if uid and str(uid) != str(sender):
        add('messages', {'user_id': str(uid), 'content': content, 'link': link, 'resource': resource,
                         'sender': sender or ''})


# ---------------------------------------------------------------- account service (/auth, /v1/user)

@route('POST /auth/token')
def auth_token(c):
    gt = c.arg('grant_type')
    if gt == 'refresh_token':
        for tok, t in list(table('tokens').items()):
            if t.get('refresh') == c.arg('refresh_token') and t.get('user_id'):
                u = get('users', t['user_id'])
                return issue_token(u['id'], u['account'], u.get('account_type', ''))
        raise Err(401, 'invalid_token', 'refresh token unknown')
    if gt == 'password':
        return login(c)
    d = issue_token(None)
    d.pop('refresh_token')
    return d


def find_account(account):
    for u in table('users').values():
        if u.get('account') == account or (account and account in (u.get('phone'), u.get('email'))):
            return u


@route('POST /v1/user/login')
def login(c):
    u = find_account(c.arg('account', 'username'))
    if not u:
        raise Err(400, 'account_not_exists', 'account does not exist')
    if u.get('password') != c.arg('password'):
        raise Err(400, 'invalid_password', 'wrong password')
    u['logins'] = u.get('logins', 0) + 1
    return issue_token(u['id'], u['account'], u.get('account_type', ''))


@route('POST /v1/user/register')
def register(c):
    account, pw = c.arg('account'), c.arg('password')
    if not account or not pw:
        raise Err(400, 'invalid_account', 'account and password required')
    if find_account(account):
        raise Err(400, 'account_already_exists', 'account exists')
    code = table('verify_codes').get(account)
    if code and code != c.arg('verify_code'):
        raise Err(400, 'verify_error', 'wrong verify code')
    u = add('users', {'account': account, 'account_type': c.arg('account_type', default='phone'),
                      'password': pw, 'nickname': account, 'avatar': '/avatars/%s.png' % md5(account)[:8]})
    if '@' in account:
        u['email'] = account
    elif account.isdigit():
        u['phone'] = account
    return issue_token(u['id'], account, u['account_type'])


@route('POST /v1/user/verify')
def verify(c):
    code = '%06d' % random.randint(0, 999999)
    table('verify_codes')[c.arg('account')] = code
    print('verify code for %s: %s' % (c.arg('account'), code), flush=True)
    return {'status': True}


@route('POST /v1/user/account/binder3rd', 'DELETE /v1/user/account/binder3rd')
def third_party(c):
    # the account's own phone or e-mail is unbound here too (by its verify code); other platforms are third-party
    kind = c.arg('account_type')
    if c.h.command == 'DELETE' and kind in ('phone', 'email'):
        u = c.me()
        code = table('verify_codes').get(u.get(kind))
        if code and code != c.arg('verify_code'):
            raise Err(400, 'verify_error', 'wrong verify code')
        u.pop(kind, None)
        return {'status': True}
    raise Err(403, 'access_denied', 'third-party sign-in is not available')


@route('POST /v1/user/login3rd')
def login3rd(c):
    # the device's own (tourist) account signs in by its open id; every other platform is third-party
    if c.arg('platform') != 'tourist':
        return third_party(c)
    openid = c.arg('openid')
    u = find_account(openid) or add('users', {'account': openid, 'account_type': 'tourist', 'nickname': openid})
    return issue_token(u['id'], openid, 'tourist')


@route('User.login3rd')
def site_login(c):
    # the app's own site takes the account service user that holds the token
    u = c.me()
    return {'user_id': u['id'], 'oacg_user_id': u['id']}


@route('POST /v1/user/account/binder')
def bind(c):
    u = c.me()
    code = table('verify_codes').get(c.arg('account'))
    if code and code != c.arg('verify_code'):
        raise Err(400, 'verify_error', 'wrong verify code')
    u['email' if '@' in c.arg('account') else 'phone'] = c.arg('account')
    return {'status': True}


@route('GET /v1/user/account/binder')
def binder(c):
    u = c.me()
    return {'phone': bool(u.get('phone')), 'email': bool(u.get('email')), 'qq': False, 'wechat': False,
            'sina': False}


@route('POST /v1/user/password', 'PUT /v1/user/password')
def password(c):
    if c.arg('current'):
        u = c.me()
        if u['password'] != c.arg('current'):
            raise Err(400, 'invalid_password', 'wrong password')
        u['password'] = c.arg('new')
        return issue_token(u['id'], u['account'], u.get('account_type', ''))
    u = find_account(c.arg('account'))
    if not u:
        raise Err(400, 'account_not_exists', 'account does not exist')
    code = table('verify_codes').get(c.arg('account'))
    if code and code != c.arg('verify_code'):
        raise Err(400, 'verify_error', 'wrong verify code')
    u['password'] = c.arg('password')
    return {'status': True}


@route('GET /v1/user/profile', 'POST /v1/user/profile', 'PUT /v1/user/profile')
def profile(c):
    u = c.me()
    if c.h.command != 'GET':
        for k, f in (('name', 'nickname'), ('gender', 'gender'), ('intro', 'intro'), ('phone', 'phone'),
                     ('email', 'email'), ('avatar', 'avatar')):
            if c.p.get(k) not in (None, ''):
                u[f] = c.p[k]
        if 'avatar' in c.files:
            u['avatar'] = store_file(*c.files['avatar'])
    return {'data': user_json(u), 'status': True}


# ---------------------------------------------------------------- users, follows, messages (haoduo.php)

@route('User.profile', 'User.refresh_user_info')
def my_profile(c):
    return user_json(c.me(), c.uid)


@route('User.his_profile')
def his_profile(c):
    return user_json(get('users', c.arg('target_uid')), c.uid)


@route('User.rank')
def user_rank(c):
    key = {'fans': lambda u: len(rows('follows', target_uid=u['id']))}.get(
        c.arg('sort'), lambda u: u.get('points', 0) + len(rows('pics', user_id=u['id'])))
    return [dict(user_json(u, c.uid), hots=key(u), supports=len(rows('orders', target_uid=u['id'], status='success')))
            for u in sorted(table('users').values(), key=key, reverse=True)[:50]]


@route('User.points')
def user_points(c):
    u = c.me()
    n = u.get('love_points', 0) if 'love' in c.arg('point_type').lower() else u.get('points', 0)
    return {'point_type': c.arg('point_type'), 'points': n, 'amount': n, 'balance': n, 'power': u.get('power', 0)}


@route('User.exchange_for_power')
def exchange_power(c):
    """Love points bought as a game's power (the game is named by type), one for one."""
    u = c.me()
    cost = int(c.arg('count', default='1'))
    if u.get('love_points', 0) < cost:
        raise Err(400, 'not_enough_points', 'not enough love points')
    u['love_points'] -= cost
    u['power'] = u.get('power', 0) + cost
    return {'status': True, 'love_points': u['love_points'], 'power': u['power']}


@route('User.use_invite_code')
def invite(c):
    u = c.me()
    owner = get('users', c.arg('invite_code'), False)
    if not owner or owner['id'] == u['id'] or u.get('invited_by'):
        raise Err(400, 'invalid_invite_code', 'invite code can not be used')
    u['invited_by'] = owner['id']
    owner['points'] = owner.get('points', 0) + 10
    return {'status': True}


@route('UserVip.self_vipinfo', 'UserVip.getvip')
def vip(c):
    u = c.me()
    pts, need = u.get('love_points', 0), 100
    added = 0
    if c.arg('a') == 'getvip' and pts >= need:
        u['love_points'] = pts - need
        u['is_vip'], u['vip_days'], added = True, u.get('vip_days', 0) + 30, 30
    return {'is_can_vip': u.get('love_points', 0) >= need, 'current_love_point': u.get('love_points', 0),
            'max_love_point': need, 'vip_day': u.get('vip_days', 0), 'recommend_point': u.get('recommend_points', 0),
            'add_vip_day': added, 'is_vip': bool(u.get('is_vip')), 'is_add_vip': added > 0}


@route('UserVip.vip_taste_week_ranking_list', 'UserVip.taste_vip_user_list')
def taste_users(c):
    us = [user_json(u, c.uid) for u in sorted(table('users').values(), key=lambda u: u.get('taste', 0), reverse=True)]
    if c.arg('a') == 'vip_taste_week_ranking_list':
        return page(us, c.p)['content']
    y, w, _ = datetime.date.today().isocalendar()
    return [{'year': y, 'week': w, 'ranking': [u for u in us if u['is_vip']][:20]}]


@route('Friend.add_follow', 'Friend.cancel_follow')
def follow(c):
    me, target = c.me(), get('users', c.arg('target_uid'))
    for r in rows('follows', user_id=me['id'], target_uid=target['id']):
        del table('follows')[r['id']]
    if c.arg('a') == 'add_follow':
        add('follows', {'user_id': me['id'], 'target_uid': target['id']})
        notify(target['id'], '%s followed you' % me.get('nickname', ''), 'user:' + me['id'], sender=me['id'])
    return {'status': True}


@route('Friend.fans', 'Friend.follows', 'Friend.his_fans', 'Friend.his_follows')
def fans(c):
    uid = c.arg('target_uid') if c.arg('a').startswith('his_') else c.me()['id']
    if c.arg('a').endswith('fans'):
        ids = [r['user_id'] for r in newest(rows('follows', target_uid=uid))]
    else:
        ids = [r['target_uid'] for r in newest(rows('follows', user_id=uid))]
    return page(ids, c.p, lambda i: user_json(i, c.uid))


@route('Message.user_messages')
def user_messages(c):
    me = c.me()

    def conv(m):
        return {'id': m['id'], 'content': m['content'], 'datetime': m['created'], 'link': m.get('link', ''),
                'resource': abs_url(m.get('resource')), 'tip': m.get('tip', ''), 'user': user_json(m.get('sender') or me)}
    return page(newest(rows('messages', user_id=me['id'])), c.p, conv)


# messages between users and their replies ("UserMessage")
@route('UserMessage.add_message', 'UserMessage.add_reply')
def add_message(c):
    me = c.me()
    if c.arg('a') == 'add_reply':
        parent = get('comments', c.arg('id', 'link_id', 'parent_id', 'comment_id'))
        rec = add('comments', {'kind': 'reply', 'parent': parent['id'], 'user_id': me['id'],
                               'content': c.arg('content', 'text')})
        notify(parent['user_id'], rec['content'], 'message:' + parent['id'], sender=me['id'])
    else:
        target = get('users', c.arg('target_uid', 'link_id', 'user_id', 'id'))
        rec = add('comments', {'kind': 'message', 'target': target['id'], 'user_id': me['id'],
                               'content': c.arg('content', 'text')})
        notify(target['id'], rec['content'], 'message:' + rec['id'], sender=me['id'])
    return comment_json(rec, c.uid)


@route('UserMessage.get_his_messages', 'UserMessage.get_my_messages', 'UserMessage.get_my_send_messages')
def messages(c):
    a = c.arg('a')
    if a == 'get_my_send_messages':
        items = rows('comments', kind='message', user_id=c.me()['id'])
    else:
        items = rows('comments', kind='message', target=c.arg('target_uid') if a == 'get_his_messages' else c.me()['id'])
    return page(newest(items), c.p, lambda m: comment_json(m, c.uid))


@route('UserMessage.get_replies', 'Trend.get_replies')
def replies(c):
    return page(newest(rows('comments', parent=c.arg('id'))), c.p, lambda m: comment_json(m, c.uid))


@route('UserMessage.praise_comment', 'UserMessage.praise_reply', 'Trend.praise_comment', 'Trend.praise_reply')
def praise_comment(c):
    rec = get('comments', c.arg('id'))
    on = toggle(rec, 'likers', c.me()['id'], truthy(c.arg('status', default='1')))
    return {'status': True, 'praised': on, 'praises': len(rec['likers'])}


@route('UserMessage.complaint_comment', 'UserMessage.complaint_reply', 'Trend.complaint_comment',
       'Trend.complaint_reply', 'Trend.complaint_trend', 'Comment.complaint', 'Complaint.add_complaint')
def complaint(c):
    add('complaints', {'user_id': c.uid or '', 'what': c.arg('a'), 'type': c.arg('type'),
                       'target': c.arg('id', 'target_id', 'comment_id', 'pic_id'), 'content': c.arg('content', 'data')})
    return {'status': True}


# ---------------------------------------------------------------- topics (picture groups) and pictures

def list_arg(c, *names):
    v = c.arg(*names, default=None)
    if v is None and isinstance(c.json, list):
        v = c.json
    if isinstance(v, list):
        return [str(x) for x in v]
    return [x for x in str(v or '').split(',') if x]


@route('Topic.new_topic', 'Topic.edit_topic')
def new_topic(c):
    me = c.me()
    if c.arg('a') == 'edit_topic':
        t = get('topics', c.arg('topic_id', 'id'))
        if t['user_id'] != me['id']:
            raise Err(403, 'access_denied', 'not your topic')
    else:
        t = add('topics', {'user_id': me['id'], 'name': ''})
    for k, f in (('topic_name', 'name'), ('name', 'name'), ('topic_desc', 'desc'), ('desc', 'desc'),
                 ('topic_sort_id', 'sort_id'), ('cover', 'cover')):
        if c.p.get(k) not in (None, ''):
            t[f] = c.p[k]
    if c.p.get('tags') or c.p.get('topic_tag'):
        t['tags'] = tag_ids(c.p.get('tags') or c.p['topic_tag'])
    if c.arg('head_pic_id'):
        t['cover'] = get('pics', c.arg('head_pic_id'))['pic_url']
    if c.arg('topic_help'):
        t['help'] = truthy(c.arg('topic_help'))
    return topic_json(t, c.uid)


def tag_ids(v):
    out = []
    for x in (v if isinstance(v, list) else str(v).split(',')):
        name = x.get('name') if isinstance(x, dict) else str(x)
        tid = x.get('id') if isinstance(x, dict) else None
        t = get('tags', tid, False) if tid else next((t for t in table('tags').values() if t['name'] == name), None)
        if not t and name:
            t = add('tags', {'name': name, 'type': 'tag'})
        if t and t['id'] not in out:
            out.append(t['id'])
    return out


@route('Topic.remove_topic')
def remove_topic(c):
    me = c.me()
    for tid in list_arg(c, 'topic_ids', 'ids', 'topic_id'):
        t = get('topics', tid, False)
        if t and t['user_id'] == me['id']:
            del table('topics')[tid]
    return {'status': True}


@route('Topic.remove_topic_pics', 'Topic.move_topic_pics')
def move_pics(c):
    me = c.me()
    src, dst = c.arg('from_topic_id', 'topic_id'), c.arg('target_topic_id', 'to_topic_id')
    for pid in list_arg(c, 'pic_ids', 'ids', 'pic_id'):
        x = get('pics', pid, False)
        if not x:
            continue
        ids = x.setdefault('topic_ids', [x.get('topic_id')])
        if src in ids:
            ids.remove(src)
        if c.arg('a') == 'move_topic_pics' and dst:
            get('topics', dst)
            if dst not in ids:
                ids.append(dst)
        x['topic_id'] = ids[0] if ids else ''
        if not ids and x.get('user_id') == me['id']:
            del table('pics')[pid]
    return {'status': True}


@route('Topic.collect_topic')
def collect_topic(c):
    me, t = c.me(), get('topics', c.arg('topic_id'))
    on = toggle(t, 'collectors', me['id'], truthy(c.arg('action', default='1')))
    toggle(me, 'collect_topics', t['id'], on)
    return {'status': True, 'is_collect_topic': on, 'collect': len(t['collectors'])}


@route('Topic.topic_info')
def topic_info(c):
    t = get('topics', c.arg('topic_id', 'id'))
    t['reads'] = t.get('reads', 0) + 1
    return topic_json(t, c.uid)


def topics_sorted(rank_tag=''):
    ts = list(table('topics').values())
    if str(rank_tag) in ('hot', '2', 'recommend', '1'):
        return sorted(ts, key=lambda t: (len(t.get('collectors', [])), t.get('reads', 0)), reverse=True)
    return newest(ts)


@route('Topic.topics', 'Topic.ip_topics', 'Topic.search_topics', 'Topic.user_topics', 'Topic.his_topics',
       'Topic.collect_topics', 'Topic.his_collect_topics', 'Topic.pic_topic_list', 'Ip.get_ip_topics')
def topics(c):
    a = c.arg('a')
    ts = topics_sorted(c.arg('rank_tag', 'sort'))
    if a == 'search_topics':
        w = c.arg('input_tag', 'keyword').lower()
        ts = [t for t in ts if w in t.get('name', '').lower() or w in t.get('desc', '').lower()
              or any(w == get('tags', g)['name'].lower() for g in t.get('tags', []) if get('tags', g, False))]
    elif a in ('user_topics', 'his_topics'):
        uid = c.arg('target_uid') if a == 'his_topics' else c.me()['id']
        ts = [t for t in ts if t.get('user_id') == uid]
    elif a in ('collect_topics', 'his_collect_topics'):
        uid = c.arg('target_uid') if a == 'his_collect_topics' else c.me()['id']
        ts = [t for t in ts if uid in t.get('collectors', [])]
    elif a == 'pic_topic_list':
        x = get('pics', c.arg('pid', 'pic_id'))
        ts = [t for t in ts if t['id'] in x.get('topic_ids', [x.get('topic_id')])]
    elif a in ('ip_topics', 'get_ip_topics'):
        ts = [t for t in ts if t.get('tags')]
        if c.arg('id'):
            ts = [t for t in ts if c.arg('id') in t.get('tags', [])]
    return [topic_json(t, c.uid) for t in page(ts, c.p)['content']]


def pics_sorted(c, items=None):
    xs = list(table('pics').values()) if items is None else items
    xs = [x for x in xs if x.get('status', 'passed') == 'passed']
    s = c.arg('sort', 'rank_tag')
    if s in ('hot', 'likes', '2', 'collect'):
        return sorted(xs, key=lambda x: (len(x.get('likers', [])) + len(x.get('collectors', [])), x['created']),
                      reverse=c.arg('desc', default='1') != '0')
    return newest(xs)


@route('Pic.new_pics', 'Pic.hd_pics', 'Pic.rand_pics', 'Pic.search_pics', 'Pic.topic_pics', 'Pic.his_pics',
       'Pic.no_tag', 'Pic.recommend_pic', 'Pic.recommend_wall_pics', 'Pic.text_pic_list', 'Pic.pic_recommend',
       'Pic.pic_filter', 'Ip.get_ip_images')
def pics(c):
    a = c.arg('a')
    xs = pics_sorted(c)
    if a == 'search_pics':
        w = c.arg('input_tag', 'keyword').lower()
        xs = [x for x in xs if any(w in t['name'].lower() for t in tags_of(x))]
    elif a == 'topic_pics':
        xs = topic_pics(get('topics', c.arg('topic_id')))
    elif a == 'his_pics':
        xs = [x for x in xs if x.get('user_id') == c.arg('target_uid')]
    elif a == 'no_tag':
        xs = [x for x in xs if not x.get('tags')]
    elif a == 'get_ip_images':
        xs = [x for x in xs if c.arg('id') in x.get('tags', [])]
    elif a == 'hd_pics':
        xs = [x for x in xs if x.get('width', 0) >= 1000] or xs
    elif a == 'pic_recommend':
        base = get('pics', c.arg('id'), False)
        xs = [x for x in xs if base and x['id'] != base['id'] and set(x.get('tags', [])) & set(base.get('tags', []))]
    elif a == 'text_pic_list' and c.arg('pic_sort_id'):
        xs = [x for x in xs if str(x.get('sort_id', '')) == c.arg('pic_sort_id')]
    elif a == 'pic_filter':
        measure = {'width': lambda x: x.get('width', 0), 'height': lambda x: x.get('height', 0),
                   'collect': lambda x: len(x.get('collectors', [])), 'hot': lambda x: x.get('hot', 0)}
        for k, f in measure.items():
            if c.arg(k):
                lo, hi = (float(v) for v in c.arg(k).split(','))
                xs = [x for x in xs if lo <= f(x) <= hi]
    elif a == 'rand_pics':
        xs = random.sample(xs, min(len(xs), int(c.arg('size', default='20'))))
    return [pic_json(x, c.uid) for x in page(xs, c.p)['content']]


@route('Pic.pic')
def one_pic(c):
    return pic_json(get('pics', c.arg('pic_id', 'id')), c.uid)


@route('Pic.user_topic_pics')
def user_topic_pics(c):
    me = c.me()
    st = {'PASS': 'passed', 'CHECKING': 'checking', 'NOTPASS': 'rejected'}.get(c.arg('status').upper(), 'passed')
    xs = [x for x in table('pics').values() if x.get('user_id') == me['id'] and x.get('status', 'passed') == st]
    if c.arg('topic_id'):
        xs = [x for x in xs if c.arg('topic_id') in x.get('topic_ids', [x.get('topic_id')])]
    return page(newest(xs), c.p, lambda x: pic_json(x, c.uid))


@route('Pic.collect')
def collect_pic(c):
    me, x = c.me(), get('pics', c.arg('pic_id'))
    t = get('topics', c.arg('topic_id', 'target_topic_id'))
    ids = x.setdefault('topic_ids', [x.get('topic_id')])
    if t['id'] not in ids:
        ids.append(t['id'])
    toggle(x, 'collectors', me['id'], True)
    notify(x.get('user_id'), '%s collected your picture' % me.get('nickname', ''), 'pic:' + x['id'], x['pic_url'], me['id'])
    return {'status': True, 'collect': len(x['collectors'])}


@route('Pic.pic_quick')
def pic_quick(c):
    me, x = c.me(), get('pics', c.arg('pic_id'))
    if x.get('user_id') != me['id']:
        raise Err(403, 'access_denied', 'not your picture')
    me['quick_num'] = max(me.get('quick_num', QUICK_CHECKS) - 1, 0)
    if x.get('status') == 'checking':
        x['status'] = 'passed'
    return {'status': True, 'quick_status': quick_status(x)}


@route('UserPicSelection.selection_pic')
def select_pic(c):
    me, x = c.me(), get('pics', c.arg('pic_id'))
    on = toggle(x, 'selectors', me['id'], truthy(c.arg('pick', default='1')))
    return dict(selection_info(c), status=True, selected=on)


@route('UserPicSelection.selection_info')
def selection_info(c):
    """CbUserSurfData: count = love value to exchange (pictures picked), surf = score, percent of all pictures, rank among pickers."""
    me, pics = c.me(), table('pics').values()
    picks = {u['id']: sum(u['id'] in x.get('selectors', []) for x in pics) for u in table('users').values()}
    n = picks[me['id']]
    return {'count': n, 'points': me.get('points', 0), 'power': me.get('power', 0), 'surf': n,
            'percent': 100 * n // max(len(pics), 1), 'rank': 1 + sum(v > n for v in picks.values())}


@route('UserPicSelection.exchange')
def selection_exchange(c):
    me = c.me()
    picked = [x for x in table('pics').values() if me['id'] in x.get('selectors', [])]
    for x in picked:
        x['selectors'].remove(me['id'])
    me['love_points'] = me.get('love_points', 0) + len(picked)
    return {'status': True, 'love_points': me['love_points']}


@route('UserPicSelection.selection_rank')
def selection_rank(c):
    """Users by the pictures they picked (CbSurfRankData: current = their picks, max = the most anyone picked)."""
    picks = {u['id']: sum(u['id'] in x.get('selectors', []) for x in table('pics').values()) for u in table('users').values()}
    us = sorted(table('users').values(), reverse=True, key=lambda u: picks[u['id']])
    return [{'user': user_json(u, c.uid), 'current': picks[u['id']], 'total': picks[u['id']],
             'max': max(picks.values()), 'limit': 0} for u in page(us, c.p)['content']]


@route('Upload.temp_upload_image')
def upload_image(c):
    me = c.me()
    if not c.files:
        raise Err(400, 'no_file', 'no file sent')
    name, data = next(iter(c.files.values()))
    # the edit result screen sends its picture to topic "5" with ip_name "0" (no IP)
    x = add('pics', {'user_id': me['id'], 'pic_url': store_file(name, data), 'topic_id': c.arg('topic_id'),
                     'topic_ids': [c.arg('topic_id')], 'size': len(data), 'status': 'checking',
                     'tags': tag_ids(c.arg('ip_name')) if c.arg('ip_name') not in ('', '0') else []})
    if len(data) > 24 and data[:8] == b'\x89PNG\r\n\x1a\n':
        x['width'], x['height'] = struct.unpack('>II', data[16:24])
    return pic_json(x, c.uid)


UPLOAD_AK, UPLOAD_SK = 'standin', b'standin-upload-secret'


def b64url(data):
    return base64.urlsafe_b64encode(data).decode()


def upload_token(key):
    """An upload token in the upload library's form: AK:base64url(hmac-sha1(SK, p)):p, p = base64url(policy)."""
    policy = b64url(json.dumps({'scope': 'files:' + key, 'deadline': now() + 3600}).encode())
    return '%s:%s:%s' % (UPLOAD_AK, b64url(hmac.new(UPLOAD_SK, policy.encode(), hashlib.sha1).digest()), policy)


@route('Upload.qiniu_token2')
def upload_tokens(c):
    c.me()
    files = c.arg('files', default=None) or (c.json if isinstance(c.json, list) else [])
    out = []
    for f in files:
        key = '/files/%s_%s' % (secrets.token_hex(4), os.path.basename(str(f)))
        tok = upload_token(key)
        table('upload_tokens')[tok] = {'key': key, 'user_id': c.uid, 'topic_id': c.arg('topic_id'),
                                       'tags': c.arg('tags', 'ip_name'), 'type': c.arg('type')}
        out.append({'key': key, 'token': tok, 'file_name': f, 'file_key': key})
    return out


@route('POST /')
def form_upload(c):
    """Form upload with a token issued by Upload.qiniu_token2 (fields token, key, file): the file
    becomes a picture of the uploader waiting for review, in the topic the token was asked for."""
    t = table('upload_tokens').pop(c.arg('token'), None)
    if not t or not c.files:
        raise Err(401, 'bad_token', 'unknown upload token')
    path = os.path.join(DATA, t['key'].lstrip('/'))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    data = next(iter(c.files.values()))[1]
    with open(path, 'wb') as f:
        f.write(data)
    topic = get('topics', t.get('topic_id'), False)
    x = add('pics', {'user_id': t['user_id'], 'pic_url': t['key'], 'topic_id': topic['id'] if topic else '',
                     'topic_ids': [topic['id']] if topic else [], 'size': len(data), 'status': 'checking',
                     'tags': tag_ids(t['tags']) if t.get('tags') else [], 'type': t.get('type')})
    if len(data) > 24 and data[:8] == b'\x89PNG\r\n\x1a\n':
        x['width'], x['height'] = struct.unpack('>II', data[16:24])
    return {'key': t['key'], 'hash': md5(t['key'])}


# ---------------------------------------------------------------- comments (pictures, app promotion, comics)

@route('Comment.pic_comments', 'Comment.pic_comment_replys')
def pic_comments(c):
    if c.arg('a') == 'pic_comments':
        items = rows('comments', kind='pic', target=c.arg('pic_id'))
    else:
        items = rows('comments', parent=c.arg('pic_comment_id'))
    if c.arg('sort').split(',')[0] in ('hot', 'likes'):
        items = sorted(newest(items), key=lambda r: len(r.get('likers', [])), reverse=True)
    else:
        items = newest(items)
    return page(items, c.p, lambda r: comment_json(r, c.uid, 'anli'))


@route('Comment.pic_comment')
def pic_comment(c):
    return comment_json(get('comments', c.arg('pic_comment_id', 'id')), c.uid, 'anli')


@route('Comment.write_comment', 'Comment.write_comment_reply')
def write_comment(c):
    me = c.me()
    text = c.arg('comment_content', 'reply_content', 'content', 'text')
    extra = c.p.get('extra') if isinstance(c.p.get('extra'), list) else []
    if c.arg('a') == 'write_comment_reply':
        parent = get('comments', c.arg('pic_comment_id', 'comment_id', 'parent_id', 'id'))
        rec = add('comments', {'kind': 'reply', 'parent': parent['id'], 'user_id': me['id'], 'content': text})
        notify(parent['user_id'], text, 'comment:' + parent['id'], sender=me['id'])
    else:
        x = get('pics', c.arg('pic_id', 'id', 'link_id'))
        rec = add('comments', {'kind': 'pic', 'target': x['id'], 'user_id': me['id'], 'content': text})
        notify(x.get('user_id'), text, 'pic:' + x['id'], x['pic_url'], me['id'])
    rec['extra'] = extra
    return comment_json(rec, c.uid, 'anli')


@route('Comment.topic_comments', 'Comment.write_topic_comment')
def topic_comments(c):
    """A picture group's own comments (its discussion), newest first; write_topic_comment adds one."""
    t = get('topics', c.arg('topic_id'))
    if c.arg('a') == 'write_topic_comment':
        rec = add('comments', {'kind': 'topic', 'target': t['id'], 'user_id': c.me()['id'], 'content': c.arg('comment_content')})
        return comment_json(rec, c.uid, 'anli')
    return page(newest(rows('comments', kind='topic', target=t['id'])), c.p, lambda r: comment_json(r, c.uid, 'anli'))


@route('Comment.comment_like')
def comment_like(c):
    rec = get('comments', c.arg('pic_comment_id', 'id'))
    on = toggle(rec, 'likers', c.me()['id'], truthy(c.arg('action', default='1')))
    return {'status': True, 'is_liked': on, 'likes': len(rec['likers'])}


@route('Comment.comment_delete', 'Comment.comment_reply_delete')
def comment_delete(c):
    rec = get('comments', c.arg('pic_comment_id', 'pic_comment_reply_id', 'id'))
    if rec['user_id'] != c.me()['id']:
        raise Err(403, 'access_denied', 'not your comment')
    for r in rows('comments', parent=rec['id']):
        del table('comments')[r['id']]
    del table('comments')[rec['id']]
    return {'status': True}


@route('Comment.get_app_comments', 'Comment.get_app_comment_children')
def app_comments(c):
    if c.arg('a') == 'get_app_comments':
        items = rows('comments', kind='app', target=c.arg('apk_id'))
    else:
        items = rows('comments', parent=c.arg('parent_id'))
    return page(newest(items), c.p, lambda r: comment_json(r, c.uid, 'app'))


@route('Comment.get_app_comment_info')
def app_comment_info(c):
    return comment_json(get('comments', c.arg('id')), c.uid, 'app')


@route('Comment.add_app_comment', 'Comment.add_app_comment_child')
def add_app_comment(c):
    me = c.me()
    if c.arg('a') == 'add_app_comment_child':
        parent = get('comments', c.arg('parent_id'))
        rec = add('comments', {'kind': 'reply', 'parent': parent['id'], 'target': parent.get('target'),
                               'user_id': me['id'], 'content': c.arg('comment', 'content')})
    else:
        rec = add('comments', {'kind': 'app', 'target': c.arg('apk_id', 'id'), 'user_id': me['id'],
                               'content': c.arg('comment', 'content'), 'score': float(c.arg('score', default='5')),
                               'mechine': c.arg('mechine')})
    return comment_json(rec, c.uid, 'app')


# ---------------------------------------------------------------- trends

@route('Trend.add_trend')
def add_trend(c):
    me = c.me()
    link = c.p.get('link') if isinstance(c.p.get('link'), dict) else {}
    if c.arg('link_id') or link.get('id'):  # a recommendation (a trend linking something) spends a recommend point
        if me.get('recommend_points', 0) < 1:
            raise Err(400, 'not_enough_points', 'no recommend points left')
        me['recommend_points'] -= 1
    t = add('trends', {'user_id': me['id'], 'text': c.arg('text', 'content'), 'extra': c.arg('extra'),
                       'link_type': c.arg('link_type', 'type') or link.get('type', ''), 'link': link,
                       'link_id': c.arg('link_id') or link.get('id', ''), 'obj': c.p.get('obj')})
    return trend_json(t, c.uid)


@route('Trend.get_list', 'Trend.get_my_list', 'Trend.get_his_list')
def trend_list(c):
    a = c.arg('a')
    ts = newest(list(table('trends').values()))
    if a == 'get_my_list':
        ts = [t for t in ts if t['user_id'] == c.me()['id']]
    elif a == 'get_his_list':
        ts = [t for t in ts if t['user_id'] == c.arg('target_user_id', 'target_uid')]
    return page(ts, c.p, lambda t: trend_json(t, c.uid))


@route('Dynamic.friend_dynamics')
def friend_dynamics(c):
    """What the people one follows did with pictures: new_pic (posted one), anli_pic (commented one)."""
    ids, types, items = {r['target_uid'] for r in rows('follows', user_id=c.me()['id'])}, c.arg('types').split(','), []
    if 'new_pic' in types:
        items += [(x['created'], x, None) for x in pics_sorted(c) if x.get('user_id') in ids]
    if 'anli_pic' in types:
        items += [(r['created'], get('pics', r['target']), r) for r in rows('comments', kind='pic')
                  if r['user_id'] in ids and get('pics', r['target'], False)]
    items.sort(key=lambda t: t[0], reverse=True)
    def conv(t):
        d = pic_json(t[1], c.uid)
        return dict(d, type='anli_pic' if t[2] else 'new_pic', anli=comment_json(t[2], c.uid, 'anli') if t[2] else None,
                    title=d['pic_tags'], desc=t[2]['content'] if t[2] else '', cover=d['pic_url'], created=t[0],
                    comment_num=d['comments'], like_num=d['likes'])
    return page(items, c.p, conv)


@route('Trend.get_trend')
def get_trend(c):
    return trend_json(get('trends', c.arg('id')), c.uid)


@route('Trend.add_comment', 'Trend.add_reply')
def trend_comment(c):
    me = c.me()
    text, lid = c.arg('content', 'text'), c.arg('link_id', 'id')
    if c.arg('a') == 'add_reply':
        parent = get('comments', lid)
        rec = add('comments', {'kind': 'reply', 'parent': parent['id'], 'user_id': me['id'], 'content': text})
        notify(parent['user_id'], text, 'trend_comment:' + parent['id'], sender=me['id'])
    else:
        t = get('trends', lid)
        rec = add('comments', {'kind': 'trend', 'target': t['id'], 'user_id': me['id'], 'content': text,
                               'extra': c.arg('extra')})
        notify(t['user_id'], text, 'trend:' + t['id'], sender=me['id'])
    return comment_json(rec, c.uid)


@route('Trend.get_comments')
def trend_comments(c):
    return page(newest(rows('comments', kind='trend', target=c.arg('id'))), c.p, lambda r: comment_json(r, c.uid))


# ---------------------------------------------------------------- tags (IPs)

@route('Ip.a_z_ips')
def a_z(c):
    groups = {}
    for t in sorted(table('tags').values(), key=lambda t: t.get('name', '')):
        if t.get('type', 'ip') == 'ip':
            groups.setdefault(tag_json(t)['py'], []).append(tag_json(t, c.uid))
    return [{'py': k, 'items': v} for k, v in sorted(groups.items())]


@route('Ip.ip_list', 'Ip.ip_simple_list')
def ip_list(c):
    ts = [t for t in table('tags').values() if t.get('type', 'ip') == 'ip']
    if c.arg('name'):
        ts = [t for t in ts if c.arg('name').lower() in t['name'].lower()]
    return page(sorted(ts, key=lambda t: t.get('reads', 0), reverse=True), c.p, lambda t: tag_json(t, c.uid))


@route('Ip.detail_by_id')
def ip_detail(c):
    t = get('tags', c.arg('id'))
    t['reads'] = t.get('reads', 0) + 1
    return tag_json(t, c.uid)


@route('GET /tags.json')
def tags_file(c):
    """The tags file named by the link config (CbTagData: the app keeps it as its search labels)."""
    return [{'id': t['id'], 'link_tag_id': t['id'], 'tag_name': t.get('name', ''), 'tag_type': t.get('type', 'ip').upper()}
            for t in table('tags').values()]


LINKS = {'pic': 'pics', 'image': 'pics', 'topic': 'topics', 'trend': 'trends', 'comic': 'comics'}


@route('Ip.get_tags')
def link_tags(c):
    rec = get(LINKS.get(c.arg('link_type'), 'pics'), c.arg('link_id'))
    return tags_of(rec)


@route('Ip.commit_tags')
def commit_tags(c):
    c.me()
    rec = get(LINKS.get(c.arg('link_type'), 'pics'), c.arg('link_id'))
    rec['tags'] = tag_ids([t for t in c.p.get('tags') or [] if not isinstance(t, dict) or str(t.get('status')) != '-1'])
    return {'status': True, 'tags': tags_of(rec)}


# ---------------------------------------------------------------- app content: banners, subjects, notices, config

@route('App.get_banners')
def banners(c):
    """Banners (and subjects, activities, games, messages, support items) carry full image URLs: the
    app loads these as they come (see abs_url)."""
    return [dict(b, cover=abs_url(b.get('cover'))) for b in table('banners').values()]


def subject_items(c, s):
    return [dict(x, cover=abs_url(x['cover'])) for x in (link_json(*ref.split(':')) for ref in s.get('items', [])) if x]


@route('App.get_subjects')
def subjects(c):
    """A subject in the list carries its first `shown` links (4 by default) and, as its size, the number it holds."""
    def row(s):
        items = subject_items(c, s)
        return dict(s, icon=abs_url(s.get('icon')), size=len(items), items=items[:int(s.get('shown', 4))])
    return page(list(table('subjects').values()), c.p, row)


@route('App.get_subject_content')
def subject_content(c):
    return page(subject_items(c, get('subjects', c.arg('id'))), c.p)


@route('Notice.notice')
def notice(c):
    ns = newest([n for n in table('notices').values() if not c.uid or c.uid not in n.get('done_by', [])])
    return ns[0] if ns else {}


@route('NoticeBehavior.*')
def notice_action(c):
    """A notice's button action (the notice names it); a VIP gift is granted once per user."""
    me, a = c.me(), c.arg('a')
    n = next((n for n in table('notices').values() if n.get('action') == a), None)
    if not n:
        raise Err(404, 'no_such_action', 'no notice has this action')
    days = 0 if me['id'] in n.setdefault('done_by', []) else int(n.get('vip_days', 0))
    n['done_by'].append(me['id'])
    if days:
        me['is_vip'], me['vip_days'] = True, me.get('vip_days', 0) + days
    return {'action_result': days > 0, 'type': n.get('type', ''), 'is_add_vip': days > 0, 'add_vip_day': days,
            'result_text': n.get('result_text', '') if days else n.get('done_text', '')}


@route('Notice.donate_items')
def donate_items(c):
    return list(table('donate_items').values())


@route('Active.active_list')
def activities(c):
    return [dict(x, resource=abs_url(x.get('resource'))) for x in newest(list(table('activities').values()))]


@route('Feedback.addfeedback')
def feedback(c):
    add('feedback', {'user_id': c.uid or '', **{k: v for k, v in c.p.items() if k not in ('m', 'a')}})
    return {'status': True, 'result': '1'}


@route('Config.reads')
def config_reads(c):
    confs = DB.get('configs', {})
    if confs.get('link', {}).get('tags_file'):
        confs = dict(confs, link=dict(confs['link'], tags_file=abs_url(confs['link']['tags_file'])))
    return [{'name': n, 'conf': confs[n]} for n in c.arg('names').split(',') if n in confs]


@route('Game.games')
def games(c):
    return [dict(g, icon=abs_url(g.get('icon')), cover=abs_url(g.get('cover'))) for g in table('games').values()]


@route('Game.events')
def game_events(c):
    add('game_events', {'user_id': c.uid or '', 'game_type': c.arg('game_type')})
    return {'status': True}


def mall_json(c, x):
    """A mall item as CbMallItem reads it: price is the sales count; quantity, position and level are
    the price after coupon, the price and the coupon in cents; enabled tells that it has a coupon;
    subtitle is the item's page and coupon_url the coupon's (absolute, as the app loads them as they come)."""
    cents, off = int(x.get('price', 0)), int(x.get('coupon', 0))
    return {'id': x['id'], 'title': x.get('title', ''), 'subtitle': abs_url(x.get('url')), 'pic': abs_url(x.get('pic')),
            'coupon_url': abs_url(x.get('coupon_url')) if off else '', 'price': x.get('sales', 0),
            'quantity': cents - off, 'position': cents, 'level': off, 'score': int(x.get('list_price', cents)),
            'enabled': off > 0}


@route('Tbk.query_categorys', 'Tbk.favorites', 'Tbk.favorite_categorys')
def mall(c):
    """Mall groups and items; the mall's pages count from 1."""
    p = dict(c.p, page=max(int(c.arg('page', default='1')) - 1, 0))
    items = list(table('mall_items').values())
    if c.arg('a') == 'favorites':
        return page(list(table('mall_groups').values()), p)['content']
    if c.arg('favorite_id'):
        items = [x for x in items if str(x.get('favorite_id')) == c.arg('favorite_id')]
    if c.arg('keywords'):
        items = [x for x in items if c.arg('keywords').lower() in x.get('title', '').lower()]
    if c.arg('has_coupon') == 'true':
        items = [x for x in items if x.get('coupon')]
    return [mall_json(c, x) for x in page(items, p)['content']]


# ---------------------------------------------------------------- promotion (ads answer "no ad")

@route('Promotion.get_positions_config')
def ad_config(c):
    confs = DB.get('configs', {})
    return [{'position': k, 'enable': int(k in confs.get('positions_on', [])), 'gap': 0} for k in confs.get('ad_positions', [])]


@route('Promotion.ad_position_list', 'Promotion.ad_link_list')
def ad_list(c):
    return []


@route('Promotion.events', 'Promotion.install')
def ad_event(c):
    add('ad_events', {'user_id': c.uid or '', 'what': c.arg('a'), 'ad': c.arg('id'), 'event': c.arg('event')})
    return {'status': True}


@route('Promotion.get_app_info')
def app_info(c):
    """A promoted app as CbAppDetailData reads it (size in bytes, score the rounded mean of its comments')."""
    a = get('apps', c.arg('id'))
    cs = rows('comments', kind='app', target=a['id'])
    size = str(a.get('size', 0)).upper()
    size = int(float(size.rstrip('KMG') or 0) * {'K': 1 << 10, 'M': 1 << 20, 'G': 1 << 30}.get(size[-1:], 1))
    return {'id': a['id'], 'name': a.get('name', ''), 'icon': abs_url(a.get('icon')), 'intro': a.get('desc', ''),
            'subtitle': a.get('desc', ''), 'company': a.get('company', ''), 'background': abs_url(a.get('icon')),
            'covers': [{'cover': abs_url(x)} for x in a.get('screens', [a.get('icon', '')])],
            'download': abs_url('/apps/%s.apk' % a['id']),
            'install_num': len(rows('ad_events', what='install', ad=a['id'])), 'package_name': a.get('package', ''),
            'score': round(sum(x.get('score', 0) for x in cs) / len(cs)) if cs else 0, 'score_num': len(cs),
            'comment_num': len(cs), 'size': size, 'tags': ','.join(a.get('tags', [])), 'version_name': a.get('version', '')}


# ---------------------------------------------------------------- support (donations) and payment: unpaid

@route('UserDonate.items', 'CosplayTest.items')
def support_items(c):
    return [dict(x, resource=abs_url(x.get('resource')),
                 talk=x['talk'] if isinstance(x.get('talk'), list) else [x.get('talk', '')])
            for x in table('support_items').values()]


@route('UserDonate.support', 'CosplayTest.like')
def support(c):
    """A support item is sent for the sender's love points (its price): to a user (JSON body), or to a cosplay, kept as one of its supports."""
    me = c.me()
    item = get('support_items', c.arg('cosplay_item_id')) if c.arg('a') == 'like' else None
    cost = int(item['price'] if item else c.arg('count', default='0'))
    if me.get('love_points', 0) < cost:
        raise Err(400, 'not_enough_points', 'not enough love points')
    me['love_points'] = me.get('love_points', 0) - cost
    if item:
        add('cos_supports', {'cosplay_id': c.arg('cosplay_id'), 'user_id': me['id'], 'talk': c.arg('talk'),
                             'item_resource': abs_url(item.get('resource'))})
    else:
        add('supports', {'user_id': me['id'], 'target_uid': c.arg('target_uid'), 'count': cost,
                         'type': c.arg('type'), 'content': c.arg('content')})
    return {'status': True, 'result': 'supported', 'love_points': me['love_points']}


@route('UserDonate.user_donate_rank')
def donate_rank(c):
    paid = [o for o in table('orders').values() if o['status'] == 'success' and o.get('target_uid') == c.arg('target_uid')]
    sums = {}
    for o in paid:
        sums[o['user_id']] = sums.get(o['user_id'], 0) + float(o.get('total_fee') or 0)
    return [{'count': int(v), 'type': 'donate', 'user': user_json(user_of(u), c.uid)}
            for u, v in sorted(sums.items(), key=lambda kv: -kv[1])]


@route('UserVip.donate_list')
def donate_users(c):
    paid = newest([o for o in table('orders').values() if o['status'] == 'success'])
    return [{'id': o['id'], 'oacg_user_id': o['user_id'], 'user_pic': avatar(user_of(o['user_id'])),
             'donate_text': o.get('donate_text', ''), 'reply_text': '', 'donate_time': str(o['created']),
             'out_trade_no': o['out_trade_no'], 'donate_num': o.get('total_fee', '')} for o in page(paid, c.p)['content']]


@route('Recharge.alipay', 'Recharge.wechatpay')
def create_order(c):
    """The order is kept, and stays unpaid: no payment service is reachable here."""
    o = add('orders', {'user_id': c.me()['id'], 'channel': c.arg('a'), 'total_fee': c.arg('total_fee'),
                       'subject': c.arg('subject'), 'point_type': c.arg('point_type'), 'status': 'unpaid'})
    o['out_trade_no'] = 'T%s%06d' % (o['created'], int(o['id']))
    return {'out_trade_no': o['out_trade_no'], 'pay_info': ''}


@route('Recharge.status')
def order_status(c):
    o = next((o for o in rows('orders', user_id=c.me()['id']) if o.get('out_trade_no') == c.arg('out_trade_no')), None)
    if not o:
        raise Err(404, 'not_found', 'no such order')
    return {'status': o['status'], 'out_trade_no': o['out_trade_no']}


@route('UserVip.submitdonatetext')
def donate_text(c):
    o = next((o for o in rows('orders', user_id=c.me()['id']) if o.get('out_trade_no') == c.arg('out_trade_no')), None)
    if not o or o['status'] != 'success':
        raise Err(402, 'unpaid', 'order is not paid')
    o['donate_text'] = c.arg('donate_text')
    return {'status': True}


@route('Purchase.chapters')
def purchased(c):
    me = c.me()
    return [{'chapter_id': x['chapter_id'], 'comic_id': x['comic_id']} for x in rows('purchases', user_id=me['id'])
            if x['comic_id'] == c.arg('comic_id')]


@route('Purchase.chapter_purchase')
def purchase(c):
    """A comic chapter bought with the user's comic balance (points): 402 while it is short of the chapter's price."""
    me, ch = c.me(), get('chapters', c.arg('chapter_id'))
    if not rows('purchases', user_id=me['id'], chapter_id=ch['id']):
        if me.get('points', 0) < ch.get('price', 0):
            raise Err(402, 'insufficient_balance', 'not enough balance')
        me['points'] = me.get('points', 0) - ch.get('price', 0)
        add('purchases', {'user_id': me['id'], 'comic_id': ch['comic_id'], 'chapter_id': ch['id']})
    return {'status': True, 'comic_id': ch['comic_id'], 'chapter_id': ch['id']}


@route('Card.user_cards')
def cards(c):
    return [dict(x, card_status=False) for x in rows('cards', user_id=c.me()['id'])]


@route('ComicCard.selling_activity')
def selling(c):
    now_ = now()
    sales = [x for x in table('card_sales').values() if x.get('begin', 0) <= now_ <= x.get('end', now_)]
    if not sales:
        raise Err(404, 'no_activity', 'nothing on sale')
    return sales[0]


# ---------------------------------------------------------------- cosplay

def cos_author(uid):
    u = user_of(uid)
    return {'id': u['id'], 'name': u.get('nickname', ''), 'avatar': avatar(u), 'is_vip': bool(u.get('is_vip'))}


@route('CosplayTest.info')
def cos_info(c):
    """A cosplay's author and tags (CbCosplayDetailItem)."""
    x = get('cosplays', c.arg('cosplay_id'))
    return {'id': x['id'], 'author': cos_author(x.get('user_id')),
            'tags': [{'id': t['id'], 'name': t['name']} for t in tags_of(x)]}


@route('CosplayTest.likes')
def cos_likes(c):
    """Who supported a cosplay (the supports the store holds, each paid in love points)."""
    return page(newest(rows('cos_supports', cosplay_id=c.arg('cosplay_id'))), c.p,
                lambda r: {'item_resource': r.get('item_resource', ''), 'talk': r.get('talk', ''),
                           'user': cos_author(r.get('user_id')), 'datetime': r['created']})


# ---------------------------------------------------------------- comics (comic.php)

@route('Comic.comic_info')
def comic_info(c):
    x = get('comics', c.arg('comic_id'))
    return comic_json(x, c.uid)


@route('Comic.search', 'ComicTopic.comics', 'ComicTopic.likes')
def comic_search(c):
    xs = newest(list(table('comics').values()), 'updated')
    a = c.arg('a')
    if a == 'search':
        w = c.arg('tag').lower()
        xs = [x for x in xs if any(w in t.lower() for t in x.get('tags', [])) or w in x.get('name', '').lower()]
    elif a == 'comics':
        t = get('comic_topics', c.arg('comic_topic_id'))
        xs = [get('comics', i) for i in t.get('comics', []) if get('comics', i, False)]
    else:
        xs = [x for x in xs if c.uid in x.get('likers', []) + x.get('collectors', [])]
    pg = page(xs, c.p, lambda x: comic_json(x, c.uid))
    return pg['content'] if a == 'likes' else pg


@route('ComicTopic.topics')
def comic_topics(c):
    return [{'id': t['id'], 'name': t.get('name', ''), 'icon': abs_url(t.get('icon')), 'info_type': t.get('info_type', 'comic'),
             'ui_type': t.get('ui_type', 'list'), 'max_num': len(t.get('comics', []))} for t in table('comic_topics').values()]


@route('ComicBanner.banners')
def comic_banners(c):
    return [dict(b, cover=abs_url(b.get('cover')), url=b.get('url', '')) for b in table('comic_banners').values()]


@route('ComicCard.read_status')
def read_status(c):
    """Whether the user may read the comic's paid chapters without buying them (the reader's canRead), with the
    card's words as info: only a reading card gives that, and the stand-in's cards are never active (Card.user_cards)."""
    x = get('comics', c.arg('comic_id'))
    return {'comic_id': x['id'], 'read_status': False, 'info': ''}


@route('ComicCollect.collect_status')
def collect_status(c):
    x = get('comics', c.arg('comic_id'))
    return {'comic_id': x['id'], 'collected': c.uid in x.get('collectors', [])}


@route('ComicCollect.collect')
def collect_comic(c):
    """Collects (action 1) or uncollects (action 0) a comic; the user's list keeps the order collected."""
    me, x = c.me(), get('comics', c.arg('comic_id'))
    on = toggle(x, 'collectors', me['id'], truthy(c.arg('action', default='1')))
    toggle(me, 'collect_comics', x['id'], on)
    return {'comic_id': x['id'], 'collected': on}


@route('ComicCollect.collects')
def collected_comics(c):
    """A page of the comics a user collected, newest first: the caller's own, or those of the user
    that category names (a person centre's collection); another category keeps the comics of that tag."""
    cat = c.arg('category')
    u = get('users', cat, False) or c.me()
    xs = [get('comics', i, False) for i in reversed(u.get('collect_comics', []))]
    xs = [x for x in xs if x and (u['id'] == cat or not cat or cat in x.get('tags', []))]
    return page(xs, c.p, lambda x: comic_json(x, c.uid))


@route('Chapter.chapter_list')
def chapter_list(c):
    get('comics', c.arg('comic_id'))
    return page(chapters_of(c.arg('comic_id')), c.p, chapter_json, 100)


@route('Storyboard.storyboard_list')
def storyboards(c):
    ch = get('chapters', c.arg('chapter_id'))
    bs = sorted(rows('storyboards', chapter_id=ch['id']), key=lambda b: b.get('order', 0))
    if ch.get('price', 0) and not rows('purchases', user_id=c.uid, chapter_id=ch['id']):
        bs = bs[:1]  # a chapter not bought shows its first page, which the reader turns into the chapter's pay footer
    return [{'id': b['id'], 'order': b.get('order', 0), 'resource': b['image'], 'image': b['image'],
             'width': b.get('width', 8), 'height': b.get('height', 8), 'chapter_id': ch['id'],
             'comic_id': ch['comic_id'],
             'comments': len(rows('comments', kind='comic', storyboard_id=b['id']))} for b in bs]


@route('Stats.read')
def read_record(c):
    x = get('comics', c.arg('comic_id'))
    x['reads'] = x.get('reads', 0) + 1
    return {'status': True}


@route('Comment.write')
def comic_comment(c):
    me = c.me()
    get('comics', c.arg('comic_id'))
    rec = add('comments', {'kind': 'comic', 'comic_id': c.arg('comic_id'), 'chapter_id': c.arg('chapter_id'),
                           'storyboard_id': c.arg('storyboard_id'), 'user_id': me['id'], 'content': c.arg('content')})
    return comment_json(rec, c.uid)


@route('Comment.comments')
def comic_comments(c):
    f = {'storyboard_id': c.arg('storyboard_id')} if c.arg('storyboard_id') else {'comic_id': c.arg('comic_id')}
    if c.arg('chapter_id') and not c.arg('storyboard_id'):
        f['chapter_id'] = c.arg('chapter_id')
    return page(newest(rows('comments', kind='comic', **f)), c.p, lambda r: comment_json(r, c.uid))


@route('Comment.change_like_status')
def comic_comment_like(c):
    rec = get('comments', c.arg('comment_id'))
    on = toggle(rec, 'likers', c.me()['id'], truthy(c.arg('like_action', default='1')))
    return {'id': rec['id'], 'liked': on, 'likes': len(rec['likers'])}


# ---------------------------------------------------------------- lock screen and picture-group client (tupian.php)

@route('LockScreenTest.changescreenpic')
def lock_pics(c):
    xs = [x for x in table('pics').values() if x.get('status', 'passed') == 'passed']
    xs = random.sample(xs, min(len(xs), int(c.arg('num', default='5'))))
    return {'data': {'items': [{'filePath': x['pic_url']} for x in xs]}}


def ei_uid(c):
    return c.arg('uid', 'request_uid') or None


def ei_page(c, items, size=20):
    off = max(int(c.arg('page_num', default='0') or 0), 0)
    return items[off:off + size]


def ei_topic(t, viewer=None):
    return topic_json(t, viewer)


def ei_ok(ok=True, **kw):
    return dict({'result': '1' if ok else '0'}, **kw)


@route('TupianV3x.topiclist', 'TupianV3x.searchtopic', 'TupianV3x.usertopiclist')
def ei_topics(c):
    ts = topics_sorted(c.arg('rank_tag'))
    if c.arg('a') == 'searchtopic':
        w = c.arg('input_tag').lower()
        ts = [t for t in ts if w in t.get('name', '').lower()]
    if c.arg('a') == 'topiclist' and c.arg('ui_tag') in ('4', '6'):
        ts = [t for t in ts if c.arg('uid') in t.get('collectors', [])]
    if c.arg('a') == 'usertopiclist':
        ts = [t for t in ts if t.get('user_id') == c.arg('accept_uid')]
    return {'topic_arr': [ei_topic(t, ei_uid(c)) for t in ei_page(c, ts)], 'page_count': len(ts)}


@route('TupianV3x.topicpiclist')
def ei_topic_pics(c):
    t = get('topics', c.arg('topic_id'))
    xs = topic_pics(t)
    return {'is_collect_topic': '1' if ei_uid(c) in t.get('collectors', []) else '0',
            'topic_admin_data': user_json(t.get('user_id')),
            'pic_arr': [pic_json(x, ei_uid(c)) for x in ei_page(c, xs)]}


@route('TupianV3x.topiccomment', 'TupianV3x.piccomment')
def ei_comments(c):
    kind, target = ('topic', c.arg('topic_id')) if c.arg('a') == 'topiccomment' else ('pic', c.arg('pic_id'))
    return {'comment_arr': [comment_json(r) for r in ei_page(c, newest(rows('comments', kind=kind, target=target)))]}


@route('TupianV3x.writecomment')
def ei_write(c):
    get('users', ei_uid(c))
    kind, target = ('pic', c.arg('pic_id')) if c.arg('pic_id') not in ('', '0') else ('topic', c.arg('topic_id'))
    add('comments', {'kind': kind, 'target': target, 'user_id': ei_uid(c), 'content': c.arg('content')})
    return ei_ok()


@route('TupianV3x.changetopiccollectstate')
def ei_collect(c):
    u, t = get('users', ei_uid(c)), get('topics', c.arg('topic_id'))
    on = toggle(t, 'collectors', u['id'], None if not c.arg('type') else c.arg('type') != '2' and truthy(c.arg('type')))  # the app sends 1 to subscribe, 2 to unsubscribe
    toggle(u, 'collect_topics', t['id'], on)
    return ei_ok(is_collect_topic='1' if on else '0')


@route('TupianV3x.userippichotrank', 'TupianV3x.topichotlist')
def ei_hot(c):
    t = get('topics', c.arg('topic_id'))
    counts = {}
    for x in topic_pics(t):
        counts[x['user_id']] = counts.get(x['user_id'], 0) + 1 + len(x.get('likers', []))
    us = [dict(user_json(u), hot=n, topic_id=t['id']) for u, n in sorted(counts.items(), key=lambda kv: -kv[1])]
    return {'ip_pic_hot_rank_arr': us, 'hot_arr': ei_page(c, us), 'page_count': len(us)}


@route('TupianV3x.ipuserapply', 'TupianV3x.picdownload', 'TupianV3x.questionanswerinfo')
def ei_log(c):
    """Logs the call; an admin application answers -1 for an unknown bag and -2 when the user already applied."""
    if c.arg('a') == 'ipuserapply' and not get('topics', c.arg('topic_id'), False):
        return {'result': '-1'}
    if c.arg('a') == 'ipuserapply' and rows('events', what='ipuserapply', user_id=ei_uid(c), topic_id=c.arg('topic_id')):
        return {'result': '-2'}
    add('events',
        {'user_id': ei_uid(c) or '', 'what': c.arg('a'), **{k: v for k, v in c.q.items() if k not in ('m', 'a', 'sign')}})
    return ei_ok()


@route('TupianV3x.addfeedback')
def ei_feedback(c):
    feedback(c)
    return ei_ok()


@route('TupianV3x.updatepictag')
def ei_tag(c):
    x = get('pics', c.arg('pic_id'))
    x['tags'] = tag_ids(c.arg('tag'))
    return ei_ok()


@route('TupianV3x.userinfo')
def ei_userinfo(c):
    u = get('users', c.arg('accept_uid'))
    d = user_json(u, c.arg('request_uid'))
    return dict(d, user_data=d,
                user_collect_topic_arr=[ei_topic(t) for t in table('topics').values() if u['id'] in t.get('collectors', [])],
                user_topic_arr=[ei_topic(t) for t in table('topics').values() if t.get('user_id') == u['id']])


@route('TupianV3x.sorttopiclist')
def ei_sorted(c):
    groups = {}
    for t in table('topics').values():
        if not c.arg('topic_sort_id') or str(t.get('sort_id', '')) == c.arg('topic_sort_id'):
            groups.setdefault((t.get('name') or '?')[:1].upper(), []).append(ei_topic(t))
    return [{'a_z': k, 'topic_arr': v} for k, v in sorted(groups.items())]


@route('TupianV3x.pichot')
def ei_pichot(c):
    """A like, counted once a user; is_hot 1 tells the viewer the picture is now liked."""
    x, uid = get('pics', c.arg('pic_id')), get('users', ei_uid(c))['id']
    if uid not in x.get('likers', []):
        x['hot'] = x.get('hot', 0) + 1
    toggle(x, 'likers', uid, True)
    return ei_ok(hot=x.get('hot', 0), is_hot='1')


@route('TupianV3x.collectpic')
def ei_collectpic(c):
    u, x, t = get('users', ei_uid(c)), get('pics', c.arg('pic_id')), get('topics', c.arg('target_topic_id'))
    if t.get('user_id') != u['id']:
        return ei_ok(False)
    ids = x.setdefault('topic_ids', [x.get('topic_id')])
    if t['id'] not in ids:
        ids.append(t['id'])
    toggle(x, 'collectors', u['id'], True)
    return ei_ok()


@route('TupianV3x.checkversion')
def ei_version(c):
    v = DB.get('configs', {}).get('version_update') or {}
    return {'is_channel_alert': '0', 'is_alert': '0', 'version_code': str(v.get('version_code', c.arg('version_code'))),
            'version_name': str(v.get('version_name', c.arg('version_name'))), 'title': v.get('title', ''),
            'content': v.get('content', ''), 'version_download_url': v.get('url', ''), 'method': 'none'}


@route('TupianV3x.addnewtopic')
def ei_newtopic(c):
    u = get('users', ei_uid(c))
    t = add('topics', {'user_id': u['id'], 'name': c.arg('topic_name'), 'desc': c.arg('topic_desc')})
    return ei_ok(topic_id=t['id'], topic_arr=[ei_topic(t)])  # the new bag, which the app adds to its list of my bags


@route('TupianV3x.removetopic')
def ei_removetopic(c):
    uid = ei_uid(c)
    for tid in c.arg('topic_ids').split(','):
        t = get('topics', tid, False)
        if t and t.get('user_id') == uid:
            del table('topics')[tid]
    return ei_ok()


@route('TupianV3x.movetopicpic', 'TupianV3x.removepic')
def ei_movepics(c):
    c.p['from_topic_id'] = c.arg('from_topic_id', 'topic_id')
    c.uid, c.known = ei_uid(c), True
    c.p['a'] = 'move_topic_pics' if c.arg('a') == 'movetopicpic' else 'remove_topic_pics'
    move_pics(c)
    return ei_ok()


@route('TupianV3x.edittopicheadpic')
def ei_headpic(c):
    t, x = get('topics', c.arg('topic_id')), get('pics', c.arg('pic_id'))
    if t.get('user_id') != ei_uid(c):
        return ei_ok(False)
    t['cover'] = x['pic_url']
    return ei_ok(new_head_url=x['pic_url'])


@route('TupianV3x.edittopic')
def ei_edittopic(c):
    t = get('topics', c.arg('topic_id'))
    if t.get('user_id') != ei_uid(c):
        return ei_ok(False)
    t['name'], t['desc'] = c.arg('new_topic_name', default=t['name']), c.arg('new_topic_desc', default=t.get('desc', ''))
    return ei_ok()


@route('TupianV3x.hottag')
def ei_hottag(c):
    ts = sorted(table('tags').values(), key=lambda t: -sum(t['id'] in x.get('tags', []) for x in table('pics').values()))
    return {'tag_arr': [{'id': t['id'], 'str_tag': t['name']} for t in ei_page(c, ts, 100)], 'page_count': len(ts)}


@route('TupianV3x.searchpic')
def ei_searchpic(c):
    w = c.arg('input_tag').lower()
    xs = [x for x in pics_sorted(c) if any(w in t['name'].lower() for t in tags_of(x))]
    return {'pic_arr': [pic_json(x) for x in ei_page(c, xs)], 'page_count': len(xs)}


@route('TupianV3x.appindex')
def ei_index(c):
    xs = pics_sorted(c)
    return {'pic_arr': [pic_json(x, ei_uid(c)) for x in ei_page(c, xs)], 'page_count': len(xs)}


@route('TupianV3x.picshare')
def ei_share(c):
    """What ShareState reads: the copy link and, per target, text, description, link and picture."""
    x = get('pics', c.arg('pic_id'))
    t = get('topics', x.get('topic_id'), False) or {}
    url = 'http://%s%s' % (c.h.headers.get('Host', ''), x['pic_url'])
    tags = ','.join(g['name'] for g in tags_of(x))
    d = {'pic_url': x['pic_url'], 'title': t.get('name') or tags, 'url': url, 'copy_url': url}
    for k in ('weibo_share', 'weixin_share', 'weixin_friend_share', 'qq_friend_share', 'qzone_share'):
        d.update({k + '_txt': t.get('name') or tags, k + '_desc': t.get('desc') or tags, k + '_url': url,
                  k + '_pic_url': url})
    return d


@route('TupianV3x.questionanswer')
def ei_qa(c):
    qa = newest(list(table('qa').values()))
    if not qa:
        return {'result': 0}
    q = qa[0]
    return {'result': 1, 'id': q['id'], 'qa_url': q.get('url', ''), 'is_show': 1, 'title_name': q.get('title', ''),
            'tips': q.get('tips', ''), 'show_nums': len(rows('events', what='questionanswerinfo', qid=q['id']))}


@route('TupianV3x.blcsadvertising')
def ei_ads(c):
    return {'position_1': '', 'position_2': ''}


def ei_user(u):
    return dict(user_json(u), result=u['id'], vip=str(int(bool(u.get('is_vip')))), session='',
                token=issue_token(u['id'], u['account'])['access_token'])


@route('TupianV3x.login')
def ei_login(c):
    """Picture-group client log in: result is the user id, -1 unknown account, -2 wrong password."""
    account, pw = c.arg('user_name', 'account'), c.arg('user_pwd', 'password')
    u = find_account(account)
    if not u:
        return {'result': '-1'}
    if u['password'] not in (pw, md5(u['account'] + pw)):
        return {'result': '-2'}
    u['logins'] = u.get('logins', 0) + 1
    return ei_user(u)


@route('TupianV3x.register')
def ei_register(c):
    """Picture-group client sign up: result is the new user id, -1 when the account exists."""
    account, pw = c.arg('user_name', 'account'), c.arg('user_pwd', 'password')
    if not account or not pw:
        return {'result': '0'}
    if find_account(account):
        return {'result': '-1'}
    u = add('users', {'account': account, 'account_type': 'email' if '@' in account else 'phone',
                      'password': md5(account + pw), 'nickname': account, 'avatar': '/avatars/%s.png' % md5(account)[:8]})
    return ei_user(u)


@route('TupianV3x.defaultuser')
def ei_guest(c):
    """A device's guest user (kept by its IMEI), so a signed-out device has an id."""
    imei = c.arg('imei') or 'unknown'
    u = next((u for u in table('users').values() if u.get('guest_imei') == imei), None) or add(
        'users', {'account': '', 'account_type': 'tourist', 'password': '', 'nickname': 'guest', 'guest_imei': imei})
    return {'user_id': u['id'], 'result': u['id']}


@route('TupianV3x.changepassword')
def ei_password(c):
    u = get('users', ei_uid(c))
    if u['password'] not in (c.arg('old_pwd'), md5(u['account'] + c.arg('old_pwd'))) or not c.arg('new_pwd'):
        return {'result': '-1'}
    u['password'] = md5(u['account'] + c.arg('new_pwd'))
    return ei_ok()


@route('TupianV3x.uploadusercenterpic')
def ei_user_bg(c):
    """The user centre's background picture."""
    if not c.files:
        return {'result': '0'}
    path = store_file(*next(iter(c.files.values())))
    u = get('users', ei_uid(c), False)
    if u:
        u['bg'] = path
    return ei_ok(pic_url=path)


@route('TupianV3x.uploaduserheadpic')
def ei_user_head(c):
    """A new head picture: kept as a file, its URL answered as result (edituserinfo's user_pic makes it the head)."""
    return {'result': abs_url(store_file(*next(iter(c.files.values())))) if c.files else '0'}


@route('TupianV3x.edituserinfo')
def ei_edit_user(c):
    u = get('users', ei_uid(c))
    for k, f in (('user_nickname', 'nickname'), ('user_desc', 'intro'), ('user_pic', 'avatar'), ('city', 'city'),
                 ('email', 'email'), ('target', 'target'), ('mobile', 'phone'), ('weibo', 'weibo'),
                 ('weixin', 'weixin'), ('qq', 'qq')):
        if c.arg(k):
            u[f] = c.arg(k)
    return ei_ok(user_data=user_json(u))


@route('H5.pay')
def wallet_page(c):
    """The wallet web page: the user's balances; paying is not available here."""
    u = get('users', c.arg('uid'))
    body = ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>Wallet</title></head><body>'
            '<h1>Wallet</h1><p>%s</p><p>Points: %d</p><p>Love points: %d</p><p>Paying is not available.</p>'
            '</body></html>' % (u.get('nickname', ''), u.get('points', 0), u.get('love_points', 0)))
    return 'text/html; charset=utf-8', body.encode()



@route('GET /html/hddm/policy/*')
def policy_page(c):
    """The policy page that about us and the privacy dialog open (the pages table holds it by file name)."""
    p = get('pages', c.path.rsplit('/', 1)[1])
    body = ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1><p>%s</p>'
            '</body></html>' % (p['title'], p['title'], p['text']))
    return 'text/html; charset=utf-8', body.encode()

# ---------------------------------------------------------------- game center (index.php, m=Ver2)

def gc_user(c):
    return '%s:%s' % (c.arg('channel_id'), c.arg('channel_user_id'))


def hall_json(g, who):
    got = table('gift_codes')
    return {'module_type': '1', 'game_id': g['id'], 'game_name': g.get('name', ''), 'game_icon': g.get('icon', ''),
            'game_desc': g.get('desc', ''), 'game_url': abs_url(g.get('apk', '')), 'packdage_name': g.get('package', ''),
            'packdage_size': str(g.get('apk_size', '')), 'game_version_code': str(g.get('version_code', '')),
            'game_user_number': str(len(g.get('players', []))), 'game_tag': g.get('tag', ''), 'status': '1',
            'screen_arr': [{'id': str(i + 1), 'type': '1', 'game_id': g['id'], 'thumb': p, 'source': p}
                           for i, p in enumerate(g.get('screens', []))],
            'gift_arr': [{'id': x['id'], 'channel_id': '', 'game_id': g['id'], 'gift_name': x.get('name', ''),
                          'gift_value': x.get('value', ''), 'gift_desc': x.get('desc', ''),
                          'end_time': str(x.get('end_time', '')),
                          'is_get': '1' if '%s:%s:%s' % (who, g['id'], x['id']) in got else '0'}
                         for x in g.get('gifts', [])]}


@route('Ver2.channelgame')
def gc_games(c):
    """The hall lists the games it can download (the app's built-in games have no apk)."""
    who = gc_user(c)
    return {'code': 200, 'uid': md5(who)[:12],
            'data': {'list': [hall_json(g, who) for g in table('games').values() if g.get('apk')]}}


@route('Ver2.getgiftcode')
def gc_gift(c):
    g = get('games', c.arg('game_id'))
    if not any(x['id'] == c.arg('gift_id') for x in g.get('gifts', [])):
        return {'code': 404, 'msg': 'no such gift'}
    key = '%s:%s:%s' % (gc_user(c), g['id'], c.arg('gift_id'))
    code = table('gift_codes').setdefault(key, secrets.token_hex(5).upper())
    return {'code': 200, 'data': {'gift_code': code}}


@route('Ver2.downloadgame')
def gc_download(c):
    g = get('games', c.arg('game_id'))
    add('game_events', {'user_id': gc_user(c), 'game_type': g['id'], 'status': c.arg('status')})
    if c.arg('status') == '2':
        toggle(g, 'players', gc_user(c), True)
    return {'code': 200}


# ---------------------------------------------------------------- story module (v1/..., CzkApi)

def story_chapters(sid, author=False):
    """A story's chapters in order: readers see the published ones, its author all but the deleted."""
    return sorted([r for r in rows('story_chapters', story_id=sid) if not r.get('deleted')
                   and (author or r.get('status', 'PASSED') == 'PASSED')], key=lambda r: r.get('order', 0))


def story_json(s):
    """A story as CbStoryData reads it."""
    u, chs = user_of(s.get('user_id')), story_chapters(s['id'])
    cats = [get('story_categories', k, False) or {'id': k, 'name': k} for k in s.get('categories', [])]
    return {'id': s['id'], 'authorId': u['id'], 'authorName': u.get('nickname', ''), 'authorAvatar': u.get('avatar', ''),
            'name': s.get('name', ''), 'description': s.get('intro', ''), 'resource': s.get('cover', ''),
            'updated': max([s.get('created', 0)] + [ch.get('created', 0) for ch in chs]) * 1000,
            'finished': 'FINISHED' in s.get('status', ''), 'published': bool(chs), 'charges': bool(s.get('price')),
            'numberOfChapter': len(chs), 'numberOfSB': sum(len(ch.get('boards', [])) or 1 for ch in chs),
            'categories': [{'slug': k['id'], 'name': k['name']} for k in cats], 'tags': s.get('tags', []),
            'price': s.get('price', 0), 'stars': len(s.get('stars', [])), 'likes': len(s.get('likers', [])),
            'danmakus': len(rows('danmakus', story_id=s['id'])), 'reads': s.get('reads', 0),
            'rewards': sum(i['amount'] for i in rows('story_incomes', story_id=s['id'])), 'ptrs': 0,
            'score': len(s.get('likers', [])) + s.get('reads', 0)}


def open_stories():
    """Stories readers see: not closed, with at least one chapter."""
    return [s for s in table('stories').values() if 'CLOSED' not in s.get('status', '') and story_chapters(s['id'])]


@route('GET /v1/stories')
def stories(c):
    ss = [s for s in open_stories() if not c.arg('category') or c.arg('category') in s.get('categories', [])]
    ss = sorted(ss, key=lambda s: story_json(s)['score'], reverse=True) if c.arg('sort') == 'hot' else \
        sorted(ss, key=lambda s: story_json(s)['updated'], reverse=True)
    return page(ss, c.p, story_json)


@route('GET /v1/stories/search')
def search_stories(c):
    w = c.arg('keyword').strip().lower()
    if w:
        n = table('story_searches')
        n[w] = n.get(w, 0) + 1
    ss = [s for s in open_stories() if w in (s.get('name', '') + ' ' + s.get('intro', '') + ' '
                                            + user_of(s.get('user_id')).get('nickname', '')).lower()]
    return page(ss, c.p, story_json)


@route('GET /v1/stories/hot')
def hot_searches(c):
    """The words searched most; before any search, the names of the most read stories."""
    n = table('story_searches')
    words = sorted(n, key=n.get, reverse=True) or [s.get('name', '') for s in
                                                   sorted(open_stories(), key=lambda s: -s.get('reads', 0))]
    return {'hots': [{'content': w} for w in words[:10]]}


@route('GET /v1/categories')
def story_categories(c):
    return {'catalogs': [{'slug': k['id'], 'name': k['name'], 'resource': k.get('resource', '')}
                         for k in table('story_categories').values()]}


@route('GET /v1/user/amount')
def story_amount(c):
    uid = c.me()['id']
    inc = rows('story_incomes', user_id=uid)
    paid = sum(r.get('value', 0) for r in rows('story_recharges', user_id=uid, status='paid'))
    earned = sum(i['amount'] for i in inc if i.get('earning'))
    return {'money': paid + earned - sum(i['amount'] for i in inc if not i.get('earning')), 'earnings': earned}


@route('GET /v1/user/recharges')
def story_recharges(c):
    def conv(r):
        return dict({k: r.get(k) for k in ('id', 'rmb_amount', 'value', 'channel', 'status')}, created=r['created'] * 1000)
    return page(newest(rows('story_recharges', user_id=c.me()['id'])), c.p, conv)


@route('GET /v1/user/incomes')
def story_incomes(c):
    xs = rows('story_incomes', user_id=c.me()['id'])
    if c.arg('earning'):
        xs = [i for i in xs if bool(i.get('earning')) == (c.arg('earning') == 'true')]
    return page(newest(xs), c.p, lambda i: dict({k: i.get(k) for k in ('id', 'title', 'amount', 'earning')},
                                                created=i['created'] * 1000))


def author_story_json(s):
    k = get('story_categories', s.get('categories', [''])[0] if s.get('categories') else '', False) or {}
    return {'id': s['id'], 'name': s.get('name', ''), 'description': s.get('intro', ''), 'resource': s.get('cover', ''),
            'category': k.get('id', ''), 'categoryName': k.get('name', ''), 'status': s.get('status', 'SERIAL'),
            'config': {'actorColors': [{'id': c['id'], 'theme_color': c.get('color', c['id']), 'tag': c.get('tag', '')}
                                       for c in table('actor_colors').values()]}}


@route('GET /v1/author/stories')
def author_stories(c):
    return [author_story_json(s) for s in newest(rows('stories', user_id=c.me()['id']))]


@route('POST /v1/author/stories', 'PUT /v1/author/stories/*')
def author_story_save(c):
    me = c.me()
    if c.h.command == 'PUT':
        s = get('stories', c.path.rsplit('/', 1)[1])
        if s.get('user_id') != me['id']:
            raise Err(403, 'access_denied', 'not your story')
    else:
        s = add('stories', {'user_id': me['id'], 'status': 'SERIAL'})
    for k, f in (('name', 'name'), ('description', 'intro'), ('resource', 'cover'), ('status', 'status')):
        if c.p.get(k) is not None:
            s[f] = c.p[k]
    if c.p.get('category'):
        s['categories'] = [c.p['category']]
    return author_story_json(s)


@route('GET /v1/author/info')
def author_info(c):
    u = c.me()
    a = get('authors', u['id'], False)
    if not a:
        raise Err(404, 'not_found', 'not an author')
    return {'name': a.get('name') or u.get('nickname', ''), 'avatar': u.get('avatar', ''),
            'idName': a.get('id_name', ''), 'idCardNumber': a.get('id_card', '')}


@route('POST /v1/author/info', 'PUT /v1/author/info')
def author_info_save(c):
    """Makes the user an author (POST) or changes their author info (PUT; 404 for one who is not an author)."""
    u = c.me()
    a = get('authors', u['id'], c.h.command == 'PUT') or add('authors', {'id': u['id']})
    for k, f in (('name', 'name'), ('idName', 'id_name'), ('idCardNumber', 'id_card')):
        if c.p.get(k) is not None:
            a[f] = c.p[k]
    if c.p.get('avatar'):
        u['avatar'] = c.p['avatar']
    return author_info(c)


@route('POST /v1/feedback')
def story_feedback(c):
    add('feedback', {'user_id': c.uid or '', 'content': c.arg('content'), 'contact': c.arg('contact')})
    return {'status': True}


@route('GET /v1/stories/{sid}')
def one_story(c):
    return story_json(get('stories', c.pp['sid']))


@route('POST /v1/stories/{sid}/reads')
def story_read(c):
    st = get('stories', c.pp['sid'])
    st['reads'] = st.get('reads', 0) + 1
    return {'status': True, 'reads': st['reads']}


@route('GET /v1/stories/{sid}/chapters')
def reader_chapters(c):
    def conv(ch):
        return {'id': ch['id'], 'name': ch.get('title', ''), 'sequence': ch.get('order', 0), 'charges': bool(ch.get('price')),
                'purchased': c.uid in ch.get('buyers', []), 'numberOfSB': len(ch.get('boards', [])) or 1,
                'updated': ch['created'] * 1000}
    return page(story_chapters(c.pp['sid']), c.p, conv)


@route('GET /v1/stories/{sid}/chapters/{cid}/storyboards')
def reader_storyboards(c):
    """A chapter's storyboards in order; a chapter written as plain text is one aside."""
    ch = get('story_chapters', c.pp['cid'])
    bs = ch.get('boards') or [{'type': 'text', 'text': ch.get('text', '')}]
    if ch.get('price') and c.uid not in ch.get('buyers', []):
        bs = bs[:1]  # a chapter not bought shows its first storyboard; the reader asks for the price at its end
    return [dict(b, id='%s-%d' % (ch['id'], i + 1), sequence=i + 1) for i, b in enumerate(bs)]


@route('GET /v1/stories/{sid}/actors', 'GET /v1/stories/{sid}/scenes')
def reader_cast(c):
    return get('stories', c.pp['sid']).get(c.path.rsplit('/', 1)[1], [])


@route('POST /v1/stories/{sid}/praise')
def story_praise(c):
    me, st = c.me(), get('stories', c.pp['sid'])
    if me['id'] not in st.setdefault('likers', []):
        st['likers'].append(me['id'])
    return {'status': True, 'likes': len(st['likers'])}


def story_pay(c, title, amount):
    """Pays an amount of the reader's balance to the story's author (402 when the balance is short)."""
    me, st = c.me(), get('stories', c.pp['sid'])
    ch = get('story_chapters', c.pp['cid'])
    if amount <= 0 or story_amount(c)['money'] < amount:
        raise Err(402, 'insufficient_balance', 'not enough balance')
    add('story_incomes', {'user_id': me['id'], 'story_id': st['id'], 'title': title, 'amount': amount, 'earning': False})
    add('story_incomes', {'user_id': st.get('user_id'), 'story_id': st['id'], 'title': title, 'amount': amount,
                          'earning': True})
    return me, ch


@route('POST /v1/stories/{sid}/chapters/{cid}/purchase')
def story_purchase(c):
    ch = get('story_chapters', c.pp['cid'])
    if c.uid not in ch.get('buyers', []):
        me, ch = story_pay(c, 'Chapter ' + ch.get('title', ''), ch.get('price', 0))
        ch.setdefault('buyers', []).append(me['id'])
    return dict(story_amount(c), status=True)


@route('POST /v1/stories/{sid}/chapters/{cid}/reward')
def story_reward(c):
    story_pay(c, 'Reward', int(c.arg('amount') or 0))
    return dict(story_amount(c), status=True)


@route('GET /v1/stories/{sid}/chapters/{cid}/storyboards/{bid}/danmakus')
def story_danmakus(c):
    return [{'id': d['id'], 'content': d['content']} for d in
            rows('danmakus', story_id=c.pp['sid'], chapter_id=c.pp['cid'], storyboard_id=c.pp['bid'])]


@route('POST /v1/stories/{sid}/chapters/{cid}/storyboards/{bid}/danmakus')
def story_send_danmaku(c):
    d = add('danmakus', {'story_id': get('stories', c.pp['sid'])['id'], 'chapter_id': c.pp['cid'],
                         'storyboard_id': c.pp['bid'], 'user_id': c.me()['id'], 'content': c.arg('content')})
    return {'content': d['content']}


def my_story(c):
    st = get('stories', c.pp['sid'])
    if st.get('user_id') != c.me()['id']:
        raise Err(403, 'access_denied', 'not your story')
    return st


def author_chapter_json(ch):
    return {'id': ch['id'], 'name': ch.get('title', ''), 'charges': bool(ch.get('price')), 'sequence': ch.get('order', 0),
            'created': ch['created'] * 1000, 'status': ch.get('status', 'PASSED'), 'quality': ch.get('quality', ''),
            'lastAuditPassed': ch.get('passed')}


def my_chapter(c):
    ch = get('story_chapters', c.pp['cid'])
    if str(ch.get('story_id')) != my_story(c)['id']:
        raise Err(404, 'not_found', 'no such chapter')
    return ch


@route('GET /v1/author/stories/{sid}/chapters')
def author_chapters(c):
    return [author_chapter_json(ch) for ch in story_chapters(my_story(c)['id'], author=True)]


@route('POST /v1/author/stories/{sid}/chapters', 'PUT /v1/author/stories/{sid}/chapters/{cid}')
def author_chapter_save(c):
    if c.h.command == 'PUT':
        ch = my_chapter(c)
    else:
        sid = my_story(c)['id']
        ch = add('story_chapters', {'story_id': sid, 'status': 'UNSUBMIT',
                                    'order': max([r.get('order', 0) for r in rows('story_chapters', story_id=sid)] + [0]) + 1})
    if c.p.get('name') is not None:
        ch['title'] = c.p['name']
    if c.p.get('sequence') is not None:
        ch['order'] = c.p['sequence']
    if c.p.get('charges') is not None:
        ch['price'] = (ch.get('price') or 10) if c.p['charges'] else 0
    return author_chapter_json(ch)


@route('DELETE /v1/author/stories/{sid}/chapters/{cid}')
def author_chapter_delete(c):
    my_chapter(c)['deleted'] = now()
    return {'status': True}


BOARD_FIELDS = ('type', 'sceneId', 'resource', 'text', 'actorId', 'dialogue', 'direction')


def board_json(ch, i, b):
    return dict(b, id='%s-%d' % (ch['id'], i + 1), sequence=i + 1)


def my_board(c, ch):
    """A storyboard's id is its chapter's id and its place in the chapter, as the reader route names it."""
    cid, _, n = c.pp['bid'].rpartition('-')
    bs = ch.setdefault('boards', [])
    if cid != ch['id'] or not n.isdigit() or not 0 < int(n) <= len(bs):
        raise Err(404, 'not_found', 'no such storyboard')
    return int(n) - 1


@route('GET /v1/author/stories/{sid}/chapters/{cid}/storyboards')
def author_storyboards(c):
    ch = my_chapter(c)
    return [board_json(ch, i, b) for i, b in enumerate(ch.get('boards', []))]


@route('POST /v1/author/stories/{sid}/chapters/{cid}/storyboards',
       'PUT /v1/author/stories/{sid}/chapters/{cid}/storyboards/{bid}')
def author_storyboard_save(c):
    ch = my_chapter(c)
    bs = ch.setdefault('boards', [])
    b = {k: c.p[k] for k in BOARD_FIELDS if c.p.get(k) is not None}
    if c.h.command == 'PUT':
        i = my_board(c, ch)
        bs[i].update(b)
    else:
        seq = c.p.get('sequence')
        i = min(max(int(seq) - 1, 0), len(bs)) if seq is not None else len(bs)
        bs.insert(i, b)
    return board_json(ch, i, bs[i])


@route('DELETE /v1/author/stories/{sid}/chapters/{cid}/storyboards/{bid}')
def author_storyboard_delete(c):
    ch = my_chapter(c)
    del ch['boards'][my_board(c, ch)]
    return {'status': True}


@route('POST /v1/author/stories/{sid}/chapters/{cid}/commit')
def author_chapter_commit(c):
    """Sends a chapter for review (it waits there, SUBMITTED) or takes it back (UNSUBMIT)."""
    ch = my_chapter(c)
    ch['status'] = 'SUBMITTED' if str(c.arg('commit')).lower() == 'true' else 'UNSUBMIT'
    return author_chapter_json(ch)


@route('GET /v1/author/stories/{sid}/recovery')
def author_recovery(c):
    sid = my_story(c)['id']
    return [{'id': ch['id'], 'name': ch.get('title', '')} for ch in rows('story_chapters', story_id=sid) if ch.get('deleted')]


@route('POST /v1/author/stories/{sid}/recovery/{cid}')
def author_recover(c):
    ch = my_chapter(c)
    ch.pop('deleted', None)
    return {'id': ch['id'], 'name': ch.get('title', '')}


CAST_FIELDS = {'actors': ('name', 'resource', 'style'), 'scenes': ('name', 'resource', 'musicResource')}


@route('POST /v1/author/stories/{sid}/actors', 'PUT /v1/author/stories/{sid}/actors/{xid}',
       'POST /v1/author/stories/{sid}/scenes', 'PUT /v1/author/stories/{sid}/scenes/{xid}')
def author_cast_save(c):
    """Adds an actor or scene to the author's story (POST) or changes one (PUT); the reader route lists them."""
    kind = c.path.split('/')[5]
    xs = my_story(c).setdefault(kind, [])
    if c.h.command == 'PUT':
        x = next((x for x in xs if x['id'] == c.pp['xid']), None)
        if x is None:
            raise Err(404, 'not_found', 'no such ' + kind[:-1])
    else:
        x = {'id': str(max([int(x['id']) for x in xs if str(x['id']).isdigit()] + [0]) + 1)}
        xs.append(x)
    x.update({k: c.p[k] for k in CAST_FIELDS[kind] if k in c.p})
    return x


@route('DELETE /v1/author/stories/{sid}/actors/{xid}', 'DELETE /v1/author/stories/{sid}/scenes/{xid}')
def author_cast_delete(c):
    st = my_story(c)
    kind = c.path.split('/')[5]
    st[kind] = [x for x in st.get(kind, []) if x['id'] != c.pp['xid']]
    return {'status': True}


def res_json(r):
    return {'id': r['id'], 'name': r.get('name', ''), 'resource': r.get('resource', ''), 'tags': r.get('tags', [])}


@route('GET /v1/author/resources')
def author_resources(c):
    """The library's resources and the author's own uploads; key (use), tags (comma separated) must all be
    among a resource's tags, keyword is looked for in its name and tags."""
    uid = c.me()['id']
    want = [t for t in [c.arg('key')] + c.arg('tags').split(',') if t]
    kw = c.arg('keyword').lower()
    xs = [r for r in table('story_res').values() if r.get('user_id') in (None, uid)
          and all(t in r.get('tags', []) for t in want)
          and (not kw or any(kw in v.lower() for v in [r.get('name', '')] + r.get('tags', [])))]
    return page(sorted(xs, key=lambda r: int(r['id'])), c.p, res_json)


@route('GET /v1/author/resources/types')
def author_resource_types(c):
    groups = {}
    for t in table('story_res_types').values():
        groups.setdefault(t['group'], []).append({'slug': t.get('slug', ''), 'name': t['name'], 'tags': t.get('tags', [])})
    return {'groups': [{'name': g, 'children': ch} for g, ch in groups.items()]}


@route('POST /v1/author/resources')
def author_resource_upload(c):
    """An author's image (multipart file, name, tags comma separated, type its use) becomes one of their resources."""
    me = c.me()
    if not c.files:
        raise Err(400, 'no_file', 'no file sent')
    name, data = next(iter(c.files.values()))
    r = add('story_res', {'user_id': me['id'], 'name': c.arg('name') or name, 'resource': store_file(name, data),
                          'tags': [t for t in c.arg('tags').split(',') if t], 'type': c.arg('type')})
    return res_json(r)


@route('GET /v1/resource/redirection/{rid}')
def resource_picture(c):
    """A story resource's picture, as the app loads a resource by its id: an author's upload as stored, else (a
    library one, the app's 'default') the placeholder of the path; 404 for an unknown id."""
    r = get('story_res', c.pp['rid'], c.pp['rid'] != 'default') or {}
    local = os.path.join(DATA, r.get('resource', '').lstrip('/'))
    if not os.path.isfile(local):
        return 'image/png', png(c.path)
    with open(local, 'rb') as f:
        return 'image/png', f.read()


# ---------------------------------------------------------------- HTTP

class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    server_version = 'stand-in'
    timeout = 20  # idle keep-alive connections are closed

    def log_message(self, fmt, *args):
        if os.environ.get('SERVER_LOG'):
            super().log_message(fmt, *args)

    def send(self, code, body, ctype='application/json; charset=utf-8'):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode()
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def handle_any(self):
        u = urlsplit(self.path)
        q = dict(parse_qsl(u.query, keep_blank_values=True))
        n = int(self.headers.get('Content-Length') or 0)
        body = self.rfile.read(min(n, 20 << 20)) if n else b''
        path = u.path
        REQ.host = self.headers.get('Host', '')
        if self.command in ('GET', 'HEAD') and not path.endswith('.php') and not path.startswith(('/v1/user/', '/auth/')) \
                and not find_route('GET ' + path)[0]:
            local = os.path.normpath(os.path.join(DATA, path.lstrip('/')))
            if local.startswith(os.path.join(DATA, 'files')) and os.path.isfile(local):
                with open(local, 'rb') as f:
                    return self.send(200, f.read(), 'image/png')
            return self.send(200, png(path), 'image/png')
        with LOCK:
            try:
                c = Ctx(self, path, q, body, self.headers.get('Content-Type') or '')
                key = '%s.%s' % (c.arg('m'), c.arg('a')) if path.endswith('.php') else '%s %s' % (self.command, path)
                f, c.pp = find_route(key)
                if f is None:
                    raise Err(404, 'no_such_call', 'no such call: ' + key)
                if path.endswith(('haoduo.php', 'comic.php', 'cosplay.php', 'promotion.php')) and not c.known \
                        and c.arg('m') != 'H5':
                    raise Err(401, 'invalid_token', 'token unknown')
                out = f(c)
                save()
                self.send(200, *(reversed(out) if isinstance(out, tuple) else (out,)))
            except Err as e:
                self.send(e.code, {'error': e.error, 'error_description': e.desc, 'status': False, 'msg': e.desc})
            except (ValueError, KeyError, TypeError, AttributeError, IndexError) as e:
                self.send(400, {'error': 'bad_request', 'error_description': repr(e), 'status': False})
            except Exception as e:  # a fault of the stand-in itself
                traceback.print_exc()
                self.send(500, {'error': 'server_error', 'error_description': repr(e), 'status': False})

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = handle_any


class Server(ThreadingHTTPServer):
    """At most 32 connections are served at once; others wait."""
    daemon_threads = True
    request_queue_size = 128
    slots = threading.BoundedSemaphore(32)

    def process_request(self, request, client_address):
        self.slots.acquire()
        super().process_request(request, client_address)

    def shutdown_request(self, request):
        super().shutdown_request(request)
        self.slots.release()


def main():
    global DATA
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument('--port', type=int, default=8321)
    ap.add_argument('--data', default=os.path.join(HERE, 'data'))
    ap.add_argument('--seed', default=os.path.join(HERE, 'seed.json'))
    ap.add_argument('--reset', action='store_true', help='start again from the seed')
    a = ap.parse_args()
    DATA = os.path.abspath(a.data)
    os.makedirs(DATA, exist_ok=True)
    if a.reset and os.path.exists(os.path.join(DATA, 'db.json')):
        os.remove(os.path.join(DATA, 'db.json'))
    load(a.seed)
    srv = Server(('127.0.0.1', a.port), Handler)
    print('serving on http://127.0.0.1:%d' % a.port, flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
