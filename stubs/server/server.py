#!/usr/bin/env python3
"""Stand-in for the airline's servers that the app talks to (its Retrofit interfaces and the
portal pages its web views open): one small HTTP server over data.json, Python 3 standard
library only.

It serves the account API (sessions by cookie), MyTrips (bookings, booking details, travel plan,
services overview, disruption assistance), boarding passes, stations/routes, fares, AEM content
and config, the destination guide, the legacy portal (push registration, flight info,
self-service options) and plain HTML pages. State lives in memory and starts from data.json on
each start; booking dates in data.json count in days from the day the server starts.

    python3 stubs/server/server.py [--port N] [--host H] [--data FILE] [--quiet]

The port is 8089 unless --port or the environment variable STUB_PORT says otherwise.
"""
import argparse
import base64
import hashlib
import hmac
import html
import json
import math
import os
import re
import secrets
import struct
import sys
import threading
import uuid
import zlib
from datetime import date, datetime, time, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
UTC = timezone.utc
ECOM_COOKIE = "EcomSession"
AEM_COOKIE = "AemSession"


class HttpError(Exception):
    """An error answer: HTTP status, the error type the app reads and a message."""

    def __init__(self, status, message, kind="ERROR"):
        super().__init__(message)
        self.status, self.message, self.kind = status, message, kind


def now():
    return datetime.now(UTC)


def ldt(value):
    """LocalDateTime as the app's adapters read it (ISO, no offset)."""
    return value.strftime("%Y-%m-%dT%H:%M:%S")


def odt(value):
    """OffsetDateTime in UTC."""
    return value.astimezone(UTC).strftime("%Y-%m-%dT%H:%M:%SZ")


def portal_time(value):
    """The legacy portal's "yyyy-MM-dd HH:mm:ss"."""
    return value.strftime("%Y-%m-%d %H:%M:%S")


def hhmm(minutes):
    return "%02d:%02d" % divmod(int(minutes), 60)


def fold(text):
    return (text or "").strip().casefold()


def lang_of(culture):
    return "de" if (culture or "").lower().startswith("de") else "en"


def need(body, *names):
    missing = [n for n in names if body.get(n) is None or body.get(n) == ""]
    if missing:
        raise HttpError(400, "Missing field(s): " + ", ".join(missing), "VALIDATION_FAULT")


def make_zone(station):
    try:
        from zoneinfo import ZoneInfo
        return ZoneInfo(station["timeZone"])
    except Exception:  # no tz database here: the station's fixed offset
        sign = -1 if station["utcOffset"].startswith("-") else 1
        hours, minutes = station["utcOffset"][1:].split(":")
        return timezone(sign * timedelta(hours=int(hours), minutes=int(minutes)))


def distance_km(lat1, lon1, lat2, lon2):
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lon2 - lon1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 2 * 6371.0 * math.asin(math.sqrt(a))


def luhn_ok(number):
    digits = [int(c) for c in number][::-1]
    total = sum(d if i % 2 == 0 else (d * 2 - 9 if d * 2 > 9 else d * 2) for i, d in enumerate(digits))
    return total % 10 == 0


def iban_ok(iban):
    if not re.fullmatch(r"[A-Z]{2}\d{2}[A-Z0-9]{10,30}", iban):
        return False
    moved = iban[4:] + iban[:4]
    return int("".join(str(int(c, 36)) for c in moved)) % 97 == 1


CARD_PREFIXES = {
    "VISA": ("4",), "VISA_ELECTRON": ("4",), "VISA_DEBIT": ("4",), "BRAVAREN_VISA": ("4",),
    "MASTER_CARD": ("51", "52", "53", "54", "55", "22", "23", "24", "25", "26", "27"),
    "AMERICAN_EXPRESS": ("34", "37"), "AMERICAN_EXPRESS_BTA": ("34", "37"),
    "AMERICAN_EXPRESS_IBTA": ("34", "37"), "DINERS_CLUB": ("30", "36", "38"), "AIRPLUS": ("1",),
}


def png(rgb, size=8):
    """A small solid-colour PNG (placeholder for content images)."""
    raw = b"".join(b"\0" + bytes(rgb) * size for _ in range(size))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def b64url(data):
    return base64.urlsafe_b64encode(data).rstrip(b"=").decode()


def parse_cookies(values):
    """Name/value pairs of Cookie headers; the app also sends stored attributes (path, expires)."""
    jar = {}
    for value in values:
        for part in value.split(";"):
            name, sep, val = part.strip().partition("=")
            if sep and name.lower() not in ("path", "expires", "domain", "max-age", "samesite"):
                jar.setdefault(name, val)
    return jar


class Store:
    """The in-memory state: accounts, sessions, bookings (with resolved times) and the data file."""

    def __init__(self, data):
        self.data = data
        self.cfg = data["config"]
        self.lock = threading.RLock()
        self.anchor = now().date()
        self.stations = {s["code"]: s for s in data["stations"]}
        self.zones = {code: make_zone(s) for code, s in self.stations.items()}
        self.airlines = {a["code"]: a for a in data["airlines"]}
        self.airline_alias = {alias.upper(): a["code"] for a in data["airlines"] for alias in a["aliases"] + [a["code"]]}
        self.accounts = {}
        for raw in data["accounts"]:
            account = dict(raw, payments=[dict(p) for p in raw.get("payments", [])], failedLogins=0)
            self.accounts[raw["userName"].lower()] = account
        self.bookings = [self.load_booking(raw) for raw in data["bookings"]]
        self.sessions = {}      # Ecom session token -> {"user", "loggedInAt", "expires"}
        self.aem_sessions = {}  # AEM session token -> {"user" | "booking"}
        self.push_tokens = {}   # push token -> {"device", "bookings"}
        self.options = {}       # self-service option id -> option
        self.serial = 1000

    def next_id(self, prefix):
        self.serial += 1
        return "%s-%d" % (prefix, self.serial)

    # -- times ---------------------------------------------------------------------------------
    def at(self, day, hm, code):
        hours, minutes = map(int, hm.split(":"))
        local = datetime.combine(self.anchor + timedelta(days=day), time(hours, minutes))
        return local.replace(tzinfo=self.zones[code]).astimezone(UTC)

    def local(self, moment, code):
        return moment.astimezone(self.zones[code]).replace(tzinfo=None)

    def name(self, code, lang):
        names = self.stations[code]["name"]
        return names.get(lang, names["en"])

    def country(self, code, lang):
        names = self.stations[code]["country"]
        return names.get(lang, names["en"])

    def label(self, lang, key):
        labels = self.data["labels"]
        return labels.get(lang, labels["en"]).get(key) or labels["en"][key]

    # -- bookings ------------------------------------------------------------------------------
    def segment(self, raw, number):
        carrier, flight = raw["flight"].split()
        dep = self.at(raw["day"], raw["dep"], raw["from"])
        return {"number": number, "carrier": carrier, "flightNumber": flight, "from": raw["from"], "to": raw["to"],
                "dep": dep, "arr": dep + timedelta(minutes=raw["minutes"]), "delay": raw.get("delayMinutes", 0),
                "cancelled": raw.get("cancelled", False), "terminal": raw.get("terminal"), "gate": raw.get("gate"),
                "divertedTo": raw.get("divertedTo"), "nextInfoMinutes": raw.get("nextInfoMinutes")}

    def load_booking(self, raw):
        booking = dict(raw)
        booking["journeys"] = []
        for number, rj in enumerate(raw["journeys"]):
            original = [self.segment(s, i) for i, s in enumerate(rj["segments"])]
            disruption = rj.get("disruption")
            rebooked = [self.segment(s, i) for i, s in enumerate(disruption.get("rebooked", []))] if disruption else []
            booking["journeys"].append({
                "number": number, "original": original, "segments": rebooked or original,
                "checkedIn": set(rj.get("checkedIn", [])), "seats": dict(rj.get("seats", {})),
                "disruption": disruption, "resolved": False,
                "confirmationId": "%s%dIR" % (raw["code"], number) if disruption else None})
        return booking

    def lead(self, booking):
        return booking["passengers"][0]

    def find_bookings(self, code, last_name):
        code, last = (code or "").strip().upper(), fold(last_name)
        return [b for b in self.bookings
                if code and (b["code"] == code or (b.get("tourOperatorCode") or "").upper() == code)
                and any(fold(p["lastName"]) == last for p in b["passengers"])]

    def find_offer(self, offer_id):
        return [b for b in self.bookings if offer_id and any((j["disruption"] or {}).get("offerId") == offer_id for j in b["journeys"])]

    def find_one(self, code, last_name, tour_code=None):
        hits = self.find_bookings(code, last_name) or (self.find_bookings(tour_code, last_name) if tour_code else [])
        exact = [b for b in hits if b["code"] == (code or "").strip().upper()]
        hits = exact or hits
        if len(hits) != 1:
            raise HttpError(404, "Booking not found", "NO_RESULTS")
        return hits[0]

    def journey(self, booking, number):
        if not isinstance(number, int) or not 0 <= number < len(booking["journeys"]):
            raise HttpError(404, "Journey not found", "NO_RESULTS")
        return booking["journeys"][number]

    def eff_dep(self, seg):
        return seg["dep"] + timedelta(minutes=seg["delay"])

    def eff_arr(self, seg):
        return seg["arr"] + timedelta(minutes=seg["delay"])

    def seg_state(self, seg, t):
        if seg["cancelled"]:
            return "CANCELLED"
        late = seg["delay"] >= 15
        if self.eff_arr(seg) <= t:
            return "ARRIVED_DELAYED" if late else "ARRIVED_ON_TIME"
        return "DELAYED" if late else "ON_TIME"

    def open_disruption(self, journey):
        return journey["disruption"] is not None and not journey["resolved"]

    def departed(self, journey, t):
        return self.eff_dep(journey["segments"][0]) <= t

    def check_in(self, booking, journey, t):
        """(availability, opening time) of online check-in for a journey."""
        first = journey["segments"][0]
        opens = first["dep"] - timedelta(hours=self.cfg["checkInOpensHours"])
        closes = self.eff_dep(first) - timedelta(minutes=self.cfg["checkInClosesMinutes"])
        if not booking.get("mobileCheckIn", True) or any(s["cancelled"] for s in journey["segments"]):
            return "DISALLOWED_ON_MOBILE", opens
        if {p["id"] for p in booking["passengers"]} <= journey["checkedIn"]:
            return "ALL_PASSENGERS_ALREADY_CHECKED_IN", opens
        if t < opens:
            return "NOT_YET_OPEN", opens
        return ("ALREADY_CLOSED" if t > closes else "OPEN"), opens

    def journey_status(self, booking, journey, t):
        if self.departed(journey, t):
            return "CLOSED"
        if self.open_disruption(journey):
            return "IRREG"
        if {p["id"] for p in booking["passengers"]} <= journey["checkedIn"]:
            return "ALL_PASSENGERS_CHECKED_IN"
        return "DEFAULT"

    def is_past(self, booking, t):
        last = booking["journeys"][-1]["segments"][-1]
        return self.eff_arr(last) < t - timedelta(hours=6)

    def do_check_in(self, booking, journey):
        """Checks in every passenger of the journey and gives each one a seat."""
        row = 10 + int(hashlib.sha1(booking["code"].encode()).hexdigest(), 16) % 18
        taken = set(journey["seats"].values())
        letters = iter("%d%s" % (r, c) for r in range(row, 40) for c in "ABCDEF" if "%d%s" % (r, c) not in taken)
        for p in booking["passengers"]:
            journey["checkedIn"].add(p["id"])
            journey["seats"].setdefault(p["id"], next(letters))

    # -- boarding passes -------------------------------------------------------------------------
    def groups(self, booking, t):
        """(valid groups, cancelled group ids): one group per checked-in segment still to fly."""
        valid, cancelled = [], []
        fare = booking["fare"]
        for journey in booking["journeys"]:
            checked = [p for p in booking["passengers"] if p["id"] in journey["checkedIn"]]
            if not checked:
                continue
            for seg in journey["segments"]:
                gid = "%s-%d-%d" % (booking["code"], journey["number"], seg["number"])
                if seg["cancelled"]:
                    cancelled.append(gid)
                    continue
                expires = self.eff_arr(seg) + timedelta(hours=self.cfg["boardingPassValidHours"])
                if expires <= t:
                    continue
                dep_local = self.local(seg["dep"], seg["from"])
                passes = []
                for seq, p in enumerate(checked, start=1 + seg["number"] * 50):
                    seat = journey["seats"].get(p["id"], "")
                    name = ("%s/%s" % (p["lastName"], p["firstName"])).upper()[:20].ljust(20)
                    barcode = "M1%sE%-7s%s%s%-3s%-5s%03dY%-4s%05d100" % (
                        name, booking["code"], seg["from"], seg["to"], seg["carrier"], seg["flightNumber"].zfill(4),
                        dep_local.timetuple().tm_yday, seat.zfill(4), seq)
                    group = "GROUP_1" if fare["type"] != "BASIC" or p.get("memberStatus") else "GROUP_2"
                    tags = [{"id": "0%s%06d" % (seg["carrier"], (seq * 7919 + k) % 1000000), "weight": bag.get("weight"),
                             "type": bag["tag"]} for k, bag in enumerate(p.get("bags", []))]
                    passes.append({"id": "%s-%s" % (gid, p["id"]), "lastName": p["lastName"], "firstName": p["firstName"],
                                   "memberStatusName": p.get("memberStatus"), "fareName": fare["type"],
                                   "boardingSequence": "%03d" % seq, "boardingGroup": group, "seatNumber": seat,
                                   "barcodeRawString": barcode, "baggageTags": tags})
                dep = self.eff_dep(seg)
                valid.append({
                    "id": gid, "bookingCode": booking["code"], "lastName": self.lead(booking)["lastName"],
                    "bookingType": booking["bookingType"], "syncDateTime": odt(t), "expirationDateTime": odt(expires),
                    "departureStation": {"threeLetterCode": seg["from"], "displayName": self.name(seg["from"], "en")},
                    "arrivalStation": {"threeLetterCode": seg["to"], "displayName": self.name(seg["to"], "en")},
                    "scheduledDepartureDateTimeAtStation": ldt(dep_local), "scheduledDepartureDateTime": odt(seg["dep"]),
                    "scheduledArrivalDateTimeAtStation": ldt(self.local(seg["arr"], seg["to"])),
                    "scheduledGateClosureDateTimeAtStation": ldt(self.local(dep - timedelta(minutes=20), seg["from"])),
                    "scheduledBoardingDateTimeAtStation": ldt(self.local(dep - timedelta(minutes=35), seg["from"])),
                    "flightNumber": "%s %s" % (seg["carrier"], seg["flightNumber"]),
                    "operatedByAirlineName": self.airlines[seg["carrier"]]["name"],
                    "terminal": seg["terminal"], "gate": seg["gate"], "lanleLor": passes})
        return valid, cancelled

    # -- sessions --------------------------------------------------------------------------------
    def session(self, req):
        token = req.cookies.get(ECOM_COOKIE)
        auth = req.headers.get("Authorization") or ""
        if not token and auth.startswith("Bearer "):
            token = auth[7:].strip()
        sess = self.sessions.get(token)
        if sess and sess["expires"] > now() and sess["user"] in self.accounts:
            return token, sess
        return None, None


class Req:
    def __init__(self, handler, body):
        parts = urlsplit(handler.path)
        self.method = handler.command
        self.path = parts.path
        self.query = parse_qs(parts.query, keep_blank_values=True)
        self.headers = handler.headers
        self.body = body
        self.base = "http://%s" % (handler.headers.get("Host") or "localhost:%d" % handler.server.server_port)
        self.cookies = parse_cookies(handler.headers.get_all("Cookie") or [])
        self.match = None
        self._json = None

    def q(self, *names):
        for name in names:
            for key, values in self.query.items():
                if key.lower() == name.lower() and values and values[0] != "":
                    return values[0]
        return None

    def qs(self, name):
        return [part for value in self.query.get(name, []) for part in value.split(",") if part]

    def form(self):
        return {k: v[0] for k, v in parse_qs(self.body.decode("utf-8", "replace")).items()}

    def json(self):
        if self._json is None:
            try:
                self._json = json.loads(self.body.decode("utf-8")) if self.body.strip() else {}
            except ValueError:
                raise HttpError(400, "Body is not JSON", "VALIDATION_FAULT")
            if not isinstance(self._json, dict):
                raise HttpError(400, "Body must be a JSON object", "VALIDATION_FAULT")
        return self._json


class Resp:
    def __init__(self, status=200, body=b"", ctype="application/json; charset=utf-8", headers=(), server=True):
        self.status, self.body, self.ctype, self.headers, self.server = status, body, ctype, list(headers), server


def json_resp(obj, status=200, headers=()):
    return Resp(status, json.dumps(obj, ensure_ascii=False).encode("utf-8"), headers=headers)


PAGE = ("<!DOCTYPE html><html lang=\"{lang}\"><head><meta charset=\"utf-8\">"
        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>{title}</title>"
        "<style>body{{font-family:sans-serif;margin:16px;color:#1a1a1a}}h1{{font-size:22px;color:#0a3d62}}"
        "td,th{{border-bottom:1px solid #ccc;padding:4px 8px;text-align:left}}table{{border-collapse:collapse}}"
        "input,button{{font-size:16px;margin:4px 0}}</style></head><body><h1>{title}</h1>{body}</body></html>")


def page(title, body, status=200, lang="en", headers=()):
    text = PAGE.format(lang=lang, title=html.escape(title), body=body)
    return Resp(status, text.encode("utf-8"), "text/html; charset=utf-8", headers)


class App:
    def __init__(self, store):
        self.s = store
        self.routes = []
        r = self.route
        # account API (answers in the Ecom envelope)
        r("POST", r"v2/account/Login", self.login, "ecom")
        r("POST", r"v1/session/RefreshSession", self.refresh, "ecom")
        r("GET", r"v1/account/GetAccountDetails", self.account_details, "ecom")
        r("POST", r"v1/account/UpdateContactData", self.update_contact, "ecom")
        r("POST", r"v1/account/CreateAccount", self.create_account, "ecom")
        r("POST", r"v1/account/ChangePassword", self.change_password, "ecom")
        r("POST", r"v1/account/changeExpiredPassword", self.change_expired, "ecom")
        r("POST", r"v1/account/ChangeUsername", self.change_username, "ecom")
        r("POST", r"v1/account/ResetPassword", self.reset_password, "ecom")
        r("POST", r"v1/account/DeleteAccount", self.delete_account, "ecom")
        r("GET", r"v1/account/GetAccountPayments", self.payments, "ecom")
        r("POST", r"v1/account/AddAccountPayment", self.add_payment, "ecom")
        r("POST", r"v1/account/UpdateAccountPayment", self.update_payment, "ecom")
        r("POST", r"v1/account/DeleteAccountPayment", self.delete_payment, "ecom")
        # stations, routes, fares (Ecom envelope)
        r("GET", r"v1/stations/GetStations", self.get_stations, "ecom")
        r("GET", r"v1/stations/GetRoutes", self.get_routes, "ecom")
        r("GET", r"v1/stations/GetNearbyStationsByGeoLocation", self.nearby, "ecom")
        r("GET", r"v1/fares/GetSolvaBexByRoute", self.fares, "ecom")
        # MyTrips
        r("POST", r"MyTrips/v3/Bookings", self.bookings, "json")
        r("POST", r"MyTrips/v3/AnonymousBooking", self.anonymous_booking, "json")
        r("POST", r"MyTrips/v3/BookingDetails", self.booking_details, "json")
        r("POST", r"MyTrips/v3/TravelPlan", self.travel_plan, "json")
        r("POST", r"MyTrips/v3/FlightServicesOverview", self.services_overview, "json")
        r("POST", r"MyTrips/v4/FlightDisruptionAssistance", self.disruption, "json")
        # boarding passes
        r("POST", r"v1/boardingpassgroups", self.pass_groups, "json")
        r("POST", r"v1/boardingpassgroup", self.pass_group, "json")
        r("POST", r"v1/lanlelor/googlewallet", self.wallet, "json")
        r("GET", r"wallet/save/(?P<jwt>[A-Za-z0-9_.-]+)", self.wallet_page, "html")
        # AEM content and config
        r("GET", r"content/dam/[^/]+/mobileapps/general/v3/android/(?P<lang>[A-Za-z-]+)/config\.json", self.general_config, "json")
        r("GET", r"(?P<lang>de|en)/.+/_jcr_content\.msg\.json", self.important_messages, "json")
        r("GET", r"content/info/(?P<lang>de|en)/items\.xml", self.info_items, "raw")
        r("POST", r"services/authentication/v2/login", self.aem_login, "json")
        r("POST", r"services/myew/mobile/session", self.aem_session, "json")
        r("GET", r"services/mobile/destinationinfo\.mobile\.cc(?P<lang>[A-Za-z_-]+)\.resolution(?P<res>[A-Za-z]+)\.json",
          self.destinations, "json")
        r("GET", r"services/mobile/destinationinfo\.mobile\.detail\.cc(?P<lang>[A-Za-z_-]+)\.tlc(?P<tlc>[A-Za-z]{3})"
                 r"\.resolution(?P<res>[A-Za-z]+)\.json", self.destination_detail, "json")
        r("GET", r"services/mobile/travelrestrictions\.mobile\.cc(?P<lang>[A-Za-z_-]+)\.resolution(?P<res>[A-Za-z]+)\.json",
          self.travel_restrictions, "json")
        r("GET", r"content/dam/.+\.(?:jpe?g|png|webp)", self.image, "raw")
        r("GET", r"images/[^/]+\.png", self.image, "raw")                 # the travel plan widgets' images
        r("GET", r"wings-bistro-shop", self.bistro_menu, "raw")
        # Adobe Target's delivery API, asked by the Target stand-in (stubs/src/com/adobe)
        r("POST", r"rest/v1/delivery", self.target_delivery, "json")
        # legacy portal
        r("POST", r"scripts/PushServices/PushRegistration\.aspx", self.push_registration, "raw")
        r("POST", r"scripts/Flights/FlightInfo\.aspx", self.flight_info, "json")
        r("POST", r"scripts/Irreg/Options\.aspx", self.self_service_options, "json")
        r("POST", r"scripts/Irreg/Confirmation\.aspx", self.self_service_confirm, "json")
        # portal pages the web views open: the deep-link flows (their bridge is window.AppBooking)
        # and calendar links (GET downloads the event, the app POSTs the same URL for its fields)
        r("GET", r"services/myew/mobile/deeplink", self.deeplink_page, "html")
        r("POST", r"services/myew/mobile/deeplink", self.deeplink_page, "html")
        r("GET", r"[^/]*calendar[^/]*", self.calendar_download, "html")
        r("POST", r"[^/]*calendar[^/]*", self.calendar_event, "json")

    def route(self, method, pattern, fn, kind):
        self.routes.append((method, re.compile(r"(?:.*/)?" + pattern, re.I), fn, kind))

    def dispatch(self, req):
        path = req.path.lstrip("/")
        allowed = []
        for method, rx, fn, kind in self.routes:
            match = rx.fullmatch(path)
            if not match:
                continue
            if method != req.method:
                allowed.append(method)
                continue
            req.match = match
            try:
                with self.s.lock:
                    result = fn(req)
                if isinstance(result, Resp):
                    return result
                return self.envelope(result) if kind == "ecom" else json_resp(result)
            except HttpError as e:
                if kind == "ecom":
                    return self.envelope(None, e.status, [(e.kind, e.message)])
                if kind == "html":
                    return page("Error", "<p>%s</p>" % html.escape(e.message), e.status)
                return json_resp({"errorCode": e.kind, "message": e.message}, e.status)
        if allowed:
            return json_resp({"errorCode": "METHOD_NOT_ALLOWED", "message": "Use " + ", ".join(allowed)}, 405,
                             [("Allow", ", ".join(allowed))])
        if re.search(r"\.(aspx|html?)$", path, re.I):
            with self.s.lock:
                return self.portal_page(req)
        return json_resp({"errorCode": "NOT_FOUND", "message": "No such endpoint: /" + path}, 404)

    def envelope(self, payload, status=200, errors=(), headers=()):
        body = {"header": {"httpStatusCode": status, "errors": [{"type": t, "message": m} for t, m in errors],
                           "version": self.s.cfg["apiVersion"], "build": self.s.cfg["apiBuild"],
                           "requestId": str(uuid.uuid4())},
                "payload": payload}
        # Failed Ecom answers carry no Server header: the app's ErrorBodyInterceptor rewrites
        # exactly those to 200 so the envelope's error list reaches the caller.
        return Resp(status, json.dumps(body, ensure_ascii=False).encode("utf-8"), headers=headers, server=status < 400)

    # == account API ===============================================================================
    def open_session(self, key):
        token = secrets.token_urlsafe(24)
        t = now()
        minutes = self.s.cfg["sessionMinutes"]
        self.s.sessions[token] = {"user": key, "loggedInAt": t, "expires": t + timedelta(minutes=minutes),
                                  "refreshToken": secrets.token_urlsafe(24)}
        return token

    def tokens(self, token):
        sess = self.s.sessions[token]
        return {"accessToken": token, "refreshToken": sess["refreshToken"], "tokenType": "Bearer",
                "expiresIn": int((sess["expires"] - now()).total_seconds()), "userName": sess["user"]}

    def cookie(self, token):
        return ("Set-Cookie", "%s=%s; Path=/; Max-Age=%d; HttpOnly" % (ECOM_COOKIE, token, self.s.cfg["sessionMinutes"] * 60))

    def check_login(self, user, password, account_type):
        """The account for a user name and password, or the login error the app maps."""
        account = self.s.accounts.get((user or "").strip().lower())
        if account is None:
            raise HttpError(401, "Invalid user name or password", "LOGIN_FAILED")
        if account.get("deactivated"):
            raise HttpError(403, "The account is deactivated", "ACCOUNT_DEACTIVATED")
        if account.get("locked"):
            raise HttpError(403, "The account is locked", "LOGIN_LOCKED")
        if password != account["password"]:
            account["failedLogins"] += 1
            if account["failedLogins"] >= self.s.cfg["maxLoginAttempts"]:
                account["locked"] = True
                raise HttpError(403, "Too many failed logins: the account is locked", "LOGIN_LOCKED")
            raise HttpError(401, "Invalid user name or password", "LOGIN_FAILED")
        if account_type != account["accountType"]:
            raise HttpError(400, "The account is a %s account" % account["accountType"], "LOGIN_FAILED_ACCOUNT_TYPE_MISMATCH")
        if account.get("passwordExpired"):
            raise HttpError(403, "The temporary password has expired; choose a new password", "PASSWORD_EXPIRED")
        account["failedLogins"] = 0
        return account

    def login(self, req):
        body = req.json()
        need(body, "accountType", "userName", "password")
        if body["accountType"] not in ("CUSTOMER", "TRAVEL_AGENCY"):
            raise HttpError(400, "Unknown accountType", "VALIDATION_FAULT")
        account = self.check_login(body["userName"], body["password"], body["accountType"])
        key = account["userName"].lower()
        _, sess = self.s.session(req)
        if sess and sess["user"] == key:
            raise HttpError(400, "Customer is already logged in", "VALIDATION_FAULT")
        token = self.open_session(key)
        return self.envelope(self.tokens(token), headers=[self.cookie(token)])

    def current(self, req):
        token, sess = self.s.session(req)
        if not sess:
            raise HttpError(401, "No valid session; log in first", "SESSION_EXPIRED")
        return token, sess, self.s.accounts[sess["user"]]

    def refresh(self, req):
        token, sess, _ = self.current(req)
        sess["expires"] = now() + timedelta(minutes=self.s.cfg["sessionMinutes"])
        return self.envelope(self.tokens(token), headers=[self.cookie(token)])

    def account_details(self, req):
        account = self.current(req)[2]
        return {"userName": account["userName"], "title": account["title"], "firstName": account["firstName"],
                "lastName": account["lastName"], "addressLine1": account.get("addressLine1"),
                "zipCode": account.get("zipCode"), "city": account.get("city"), "countryCode": account.get("countryCode"),
                "contactData": {"mobilePhone": account.get("mobilePhone"), "email": account["userName"]}}

    def verify_password(self, account, password):
        if password != account["password"]:
            raise HttpError(400, "The password does not match", "PASSWORD_MISMATCH")

    def strong(self, password, kind):
        if len(password or "") < self.s.cfg["minPasswordLength"] or password.isalpha() or password.isdigit():
            raise HttpError(400, "The password needs %d characters with letters and digits"
                            % self.s.cfg["minPasswordLength"], kind)

    def update_contact(self, req):
        account = self.current(req)[2]
        body = req.json()
        need(body, "contactData", "password")
        self.verify_password(account, body["password"])
        if body.get("title") is not None and body["title"] not in ("MR", "MRS", "FA"):
            raise HttpError(400, "Unknown title", "VALIDATION_FAULT")
        for field in ("title", "firstName", "lastName", "addressLine1", "zipCode", "city", "countryCode", "preferredCultureCode"):
            if body.get(field) is not None:
                account[field] = body[field]
        if isinstance(body["contactData"], dict) and "mobilePhone" in body["contactData"]:
            account["mobilePhone"] = body["contactData"]["mobilePhone"]
        return None

    def create_account(self, req):
        body = req.json()
        need(body, "accountType", "title", "password", "contactData")
        email = (body["contactData"].get("email") or "").strip() if isinstance(body["contactData"], dict) else ""
        if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", email):
            raise HttpError(400, "contactData.email is not an e-mail address", "VALIDATION_FAULT")
        if body["accountType"] not in ("CUSTOMER", "TRAVEL_AGENCY") or body["title"] not in ("MR", "MRS", "FA"):
            raise HttpError(400, "Unknown accountType or title", "VALIDATION_FAULT")
        if email.lower() in self.s.accounts:
            raise HttpError(409, "An account with this e-mail address exists", "USER_ALREADY_EXIST")
        self.strong(body["password"], "INVALID_REQUEST")
        contact = body["contactData"]
        self.s.accounts[email.lower()] = {
            "userName": email, "password": body["password"], "accountType": body["accountType"], "title": body["title"],
            "firstName": body.get("firstName") or "", "lastName": body.get("lastName") or "",
            "addressLine1": body.get("addressLine1"), "zipCode": body.get("zipCode"), "city": body.get("city"),
            "countryCode": body.get("countryCode"), "preferredCultureCode": body.get("preferredCultureCode"),
            "mobilePhone": contact.get("mobilePhone"), "newsletter": bool((body.get("dataPermissions") or {}).get("authorized")),
            "payments": [], "failedLogins": 0}
        return {"userName": email}

    def change_password(self, req):
        account = self.current(req)[2]
        body = req.json()
        need(body, "password", "oldPassword")
        self.verify_password(account, body["oldPassword"])
        self.strong(body["password"], "PASSWORD_RESET_FAILED")
        account["password"] = body["password"]
        return None

    def change_expired(self, req):
        body = req.json()
        need(body, "accountType", "userName", "tempPassword", "newPassword")
        account = self.s.accounts.get(body["userName"].strip().lower())
        if account is None:
            raise HttpError(404, "NO_RESULTS: no such account", "NO_RESULTS")
        if account.get("deactivated"):
            raise HttpError(403, "The account is deactivated", "ACCOUNT_DEACTIVATED")
        if not account.get("passwordExpired") or body["tempPassword"] != account["password"]:
            raise HttpError(400, "The temporary password does not match", "PASSWORD_RESET_FAILED")
        self.strong(body["newPassword"], "PASSWORD_RESET_FAILED")
        account.update(password=body["newPassword"], passwordExpired=False, locked=False, failedLogins=0)
        return None

    def change_username(self, req):
        token, sess, account = self.current(req)
        body = req.json()
        need(body, "email", "password")
        self.verify_password(account, body["password"])
        new = body["email"].strip()
        if not re.fullmatch(r"[^@\s]+@[^@\s]+\.[^@\s]+", new):
            raise HttpError(400, "email is not an e-mail address", "VALIDATION_FAULT")
        if new.lower() in self.s.accounts:
            raise HttpError(409, "An account with this e-mail address exists", "USER_ALREADY_EXIST")
        old = account["userName"].lower()
        account["userName"] = new
        self.s.accounts[new.lower()] = self.s.accounts.pop(old)
        for other in self.s.sessions.values():
            if other["user"] == old:
                other["user"] = new.lower()
        for booking in self.s.bookings:
            if (booking.get("account") or "").lower() == old:
                booking["account"] = new
        return None

    def reset_password(self, req):
        body = req.json()
        need(body, "userName")
        account = self.s.accounts.get(body["userName"].strip().lower())
        if account is None:
            raise HttpError(404, "NO_RESULTS: no such account", "NO_RESULTS")
        if account.get("deactivated"):
            raise HttpError(403, "The account is deactivated", "ACCOUNT_DEACTIVATED")
        temporary = "Tmp%s%d" % (secrets.token_hex(3), secrets.randbelow(90) + 10)
        account.update(password=temporary, passwordExpired=True, locked=False, failedLogins=0)
        print("[mail] to %s: your temporary password is %s" % (account["userName"], temporary), file=sys.stderr)
        return None

    def delete_account(self, req):
        _, _, account = self.current(req)
        body = req.json()
        need(body, "password")
        self.verify_password(account, body["password"])
        key = account["userName"].lower()
        del self.s.accounts[key]
        for token in [t for t, s in self.s.sessions.items() if s["user"] == key]:
            del self.s.sessions[token]
        for booking in self.s.bookings:
            if (booking.get("account") or "").lower() == key:
                booking["account"] = None
        return None

    def payment_account(self, req):
        _, sess, account = self.current(req)
        if now() - sess["loggedInAt"] > timedelta(minutes=self.s.cfg["paymentAccessMinutes"]):
            raise HttpError(403, "Log in again to see payment details", "CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED")
        return account

    def payment_item(self, item):
        number = item["accountNumber"]
        masked = number[:4] + "*" * (len(number) - 8) + number[-4:] if item["paymentName"] == "DIRECT_DEBIT_SEPA" \
            else "*" * (len(number) - 4) + number[-4:]
        valid_to = item.get("validTo")
        expired = bool(valid_to) and datetime.fromisoformat(valid_to) < datetime.now()
        return {"accountPaymentId": item["accountPaymentId"], "paymentName": item["paymentName"], "accountNumber": masked,
                "accountHolder": item["accountHolder"], "accountHolderBirthDate": item.get("accountHolderBirthDate"),
                "isDefault": item["isDefault"], "isExpired": expired, "validTo": valid_to, "validForCurrentBooking": None}

    def payments(self, req):
        account = self.payment_account(req)
        if not account["payments"]:
            raise HttpError(404, "NO_RESULTS: the account has no payment methods", "NO_RESULTS")
        return {"payments": [self.payment_item(p) for p in account["payments"]]}

    def add_payment(self, req):
        account = self.payment_account(req)
        body = req.json()
        need(body, "paymentType", "accountNumber", "accountHolder", "isDefault")
        kind = body["paymentType"]
        number = re.sub(r"[\s-]", "", str(body["accountNumber"])).upper()
        if kind != "DIRECT_DEBIT_SEPA" and kind not in CARD_PREFIXES:
            raise HttpError(400, "Unknown paymentType", "INVALID_FORMAT")
        if body.get("validTo") is not None:
            try:
                datetime.fromisoformat(body["validTo"])
            except (TypeError, ValueError):
                raise HttpError(400, "validTo is not an ISO date-time", "INVALID_FORMAT")
        if len(account["payments"]) >= self.s.cfg["maxPayments"]:
            raise HttpError(400, "No more than %d payment methods" % self.s.cfg["maxPayments"], "USER_PAYMENT_MAXIMUM_COUNT_EXCEEDED")
        if kind == "DIRECT_DEBIT_SEPA":
            if not iban_ok(number):
                raise HttpError(400, "Invalid IBAN Number.", "INVALID_REQUEST")
        elif not (number.isdigit() and 12 <= len(number) <= 19 and luhn_ok(number)):
            raise HttpError(400, "Invalid credit card number.", "INVALID_REQUEST")
        elif not number.startswith(CARD_PREFIXES[kind]):
            raise HttpError(400, "Invalid credit card number for this payment type.", "INVALID_REQUEST")
        if any(p["accountNumber"] == number and p["paymentName"] == kind for p in account["payments"]):
            raise HttpError(400, "This payment method is stored already", "USER_PAYMENT_CREATION_FAILED")
        default = bool(body["isDefault"]) or not account["payments"]
        if default:
            for p in account["payments"]:
                p["isDefault"] = False
        item = {"accountPaymentId": self.s.next_id("pm"), "paymentName": kind, "accountNumber": number,
                "accountHolder": body["accountHolder"], "isDefault": default, "validTo": body.get("validTo")}
        account["payments"].append(item)
        return self.payment_item(item)

    def find_payment(self, account, payment_id):
        for p in account["payments"]:
            if p["accountPaymentId"] == payment_id:
                return p
        raise HttpError(404, "NO_RESULTS: no such payment method", "NO_RESULTS")

    def update_payment(self, req):
        account = self.payment_account(req)
        body = req.json()
        need(body, "accountPaymentId", "isDefault")
        item = self.find_payment(account, body["accountPaymentId"])
        if body["isDefault"]:
            for p in account["payments"]:
                p["isDefault"] = p is item
        else:
            item["isDefault"] = False
        return None

    def delete_payment(self, req):
        account = self.payment_account(req)
        body = req.json()
        need(body, "accountPaymentId")
        item = self.find_payment(account, body["accountPaymentId"])
        account["payments"].remove(item)
        if item["isDefault"] and account["payments"]:
            account["payments"][0]["isDefault"] = True
        return None

    # == stations, routes, fares ===================================================================
    def airline_filter(self, req, *names):
        codes = {self.s.airline_alias.get(v.upper(), v.upper()) for name in names for v in req.qs(name)}
        return codes or set(self.s.airlines)

    def routes_for(self, codes):
        return [r for r in self.s.data["routes"] if r["airline"] in codes]

    def station_model(self, code, lang, codes, distance=0.0):
        st = self.s.stations[code]
        routes = [r for r in self.routes_for(codes) if code in (r["from"], r["to"])]
        return {"stationCode": code, "stationName": self.s.name(code, lang),
                "airlineCodes": sorted({r["airline"] for r in routes}),
                "location": {"countryName": self.s.country(code, lang), "geoPositionLatitude": st["lat"],
                             "geoPositionLongitude": st["lon"], "accuracyRadius": None},
                "intercontinentalStation": st["intercontinental"], "hasFlights": bool(routes), "distance": distance}

    def station_type(self, req):
        kind = (req.q("stationType") or "AIRPORT").upper()
        return lambda code: self.s.stations[code]["type"] == kind

    def no_results(self, what):
        raise HttpError(404, "NO_RESULTS: " + what, "NO_RESULTS")

    def get_stations(self, req):
        lang, codes, typed = lang_of(req.q("cultureCode")), self.airline_filter(req, "airlineName"), self.station_type(req)
        served = {c for r in self.routes_for(codes) for c in (r["from"], r["to"])}
        found = [self.station_model(c, lang, codes) for c in sorted(served) if typed(c)]
        return found or self.no_results("no stations")

    def get_routes(self, req):
        lang, codes, typed = lang_of(req.q("cultureCode")), self.airline_filter(req, "airlineName"), self.station_type(req)
        code, direction = (req.q("stationCode") or "").upper(), (req.q("flightDirection") or "").upper()
        if direction not in ("INBOUND", "OUTBOUND"):
            raise HttpError(400, "flightDirection must be INBOUND or OUTBOUND", "INVALID_REQUEST")
        if code not in self.s.stations:
            self.no_results("unknown station " + code)
        # OUTBOUND: flights leaving the station, answered with their arrival stations; INBOUND: the reverse
        ends = {r["to"] if direction == "OUTBOUND" else r["from"] for r in self.routes_for(codes)
                if (r["from"] if direction == "OUTBOUND" else r["to"]) == code}
        found = [self.station_model(c, lang, codes) for c in sorted(ends) if typed(c)]
        return found or self.no_results("no routes for " + code)

    def nearby(self, req):
        lang, codes = lang_of(req.q("cultureCode")), self.airline_filter(req, "airlineName")
        try:
            lat, lon = float(req.q("geoPositionLatitude")), float(req.q("geoPositionLongitude"))
            radius = float(req.q("radius") or 150)
        except (TypeError, ValueError):
            raise HttpError(400, "geoPositionLatitude, geoPositionLongitude and radius must be numbers", "INVALID_REQUEST")
        served = {c for r in self.routes_for(codes) for c in (r["from"], r["to"])}
        hits = sorted((distance_km(lat, lon, self.s.stations[c]["lat"], self.s.stations[c]["lon"]), c) for c in served)
        found = [self.station_model(c, lang, codes, round(d, 1)) for d, c in hits if d <= radius]
        return found or self.no_results("no station within %g km" % radius)

    def fare_day(self, route, day, today):
        pricing = self.s.data["pricing"]
        ahead = (day - today).days
        advance = next(step["factor"] for step in pricing["advance"] if ahead < step["belowDays"])
        season = pricing["seasonFactor"] if day.month in pricing["seasonMonths"] else 1.0
        return route["fare"] * pricing["weekday"][day.weekday()] * advance * season

    def fares(self, req):
        codes = self.airline_filter(req, "airlineCode", "airlineName")
        dep, arr = (req.q("departureStationCode") or "").upper(), (req.q("arrivalStationCode") or "").upper()
        routes = [r for r in self.routes_for(codes) if r["from"] == dep and r["to"] == arr]
        if not routes:
            self.no_results("no flights from %s to %s" % (dep, arr))
        passenger = (req.q("passengerType") or "ADULT").upper()
        share = self.s.data["pricing"]["passengerTypes"].get(passenger)
        if share is None:
            raise HttpError(400, "Unknown passengerType", "INVALID_REQUEST")
        ref = (req.q("currencyReferenceStationCode") or dep).upper()
        currency = self.s.stations.get(ref, self.s.stations[dep])["currency"]
        rate, symbol = self.s.data["currencies"][currency]["rate"], self.s.data["currencies"][currency]["symbol"]
        today = now().date()
        try:
            start = max(today, date.fromisoformat(req.q("startDate", "beginDate") or today.isoformat()))
            end = date.fromisoformat(req.q("endDate") or (today + timedelta(days=self.s.cfg["fareWindowDays"])).isoformat())
        except ValueError:
            raise HttpError(400, "startDate and endDate are yyyy-MM-dd", "INVALID_REQUEST")
        promos = [p for p in self.s.data["promotions"] if p["from"] == dep and p["to"] == arr]

        def money(amount):
            return {"amount": amount, "currency": {"code": currency, "symbol": symbol}}
        schedules, day = [], start
        while day <= end:
            operating = [r for r in routes if day.isoweekday() in r["days"]]
            if operating:
                fares = []
                for fare_type in self.s.data["pricing"]["fareTypes"]:
                    base = min(self.fare_day(r, day, today) for r in operating)
                    price = (base * fare_type["factor"] + fare_type["add"]) * share * rate
                    original = math.floor(price) + 0.99
                    promo = next((p for p in promos if p["firstDay"] <= (day - self.s.anchor).days <= p["lastDay"]), None)
                    amount = math.floor(original * (100 - promo["percent"]) / 100) + 0.99 if promo else original
                    fares.append({"fareType": fare_type["type"], "farePrices": [{
                        "type": passenger, "price": money(amount),
                        "promotion": {"name": promo["name"], "originalPrice": money(original)} if promo else None}]})
                schedules.append({"departureDate": day.isoformat() + "T00:00:00", "fares": fares})
            day += timedelta(days=1)
        return {"schedules": schedules} if schedules else self.no_results("no flights in the requested dates")

    # == MyTrips =====================================================================================
    def station(self, code, lang):
        return {"code": code, "name": self.s.name(code, lang)}

    def intercont(self, seg):
        return self.s.stations[seg["from"]]["intercontinental"] or self.s.stations[seg["to"]]["intercontinental"]

    def mytrips_booking(self, booking, anonymous, lang, t):
        s, lead, journeys = self.s, self.s.lead(booking), []
        for journey in booking["journeys"]:
            segs = journey["segments"]
            first, last = segs[0], segs[-1]
            availability, opens = s.check_in(booking, journey, t)
            status = s.journey_status(booking, journey, t)
            valid, _ = s.groups(booking, t)
            prefix = "%s-%d-" % (booking["code"], journey["number"])
            journeys.append({
                "checkInInfo": {"checkInOpenTime": ldt(s.local(opens, first["from"])), "checkInOpenTimeUTC": odt(opens),
                                "availability": availability},
                "systemType": booking["systemType"],
                "departureDate": ldt(s.local(s.eff_dep(first), first["from"])),
                "arrivalDate": ldt(s.local(s.eff_arr(last), last["to"])),
                "departureDateUTC": odt(s.eff_dep(first)), "arrivalDateUTC": odt(s.eff_arr(last)),
                "travelTime": hhmm((s.eff_arr(last) - s.eff_dep(first)).total_seconds() // 60),
                "intercontJourney": any(self.intercont(g) for g in segs),
                "boardingPassInfo": {"isBoardingPassAvailable": any(g["id"].startswith(prefix) for g in valid)},
                "segments": [{
                    "departureStationCode": g["from"], "arrivalStationCode": g["to"],
                    "departureStationName": s.name(g["from"], lang), "arrivalStationName": s.name(g["to"], lang),
                    "departureDate": ldt(s.local(s.eff_dep(g), g["from"])), "arrivalDate": ldt(s.local(s.eff_arr(g), g["to"])),
                    "travelTime": hhmm((g["arr"] - g["dep"]).total_seconds() // 60), "intercontSegment": self.intercont(g),
                    "segmentNumber": g["number"]} for g in segs],
                "journeyStatus": status,
                "confirmationId": journey["confirmationId"] if status == "IRREG" else None,
                "journeyNumber": journey["number"]})
        fare = booking["fare"]
        return {"anonymous": anonymous, "systemType": booking["systemType"],
                "bookingInfo": {"code": booking["code"], "tourOperatorCode": booking.get("tourOperatorCode"),
                                "lastName": lead["lastName"], "firstName": lead["firstName"]},
                "trackingInfo": {"fareType": fare["type"], "fareName": fare["name"], "fareClass": fare["class"],
                                 "fareSystem": fare["system"], "bookingType": fare["channel"]},
                "bookingStatus": booking["status"], "journeys": journeys, "bookingType": booking["bookingType"],
                "travelPlanInfo": {"isTravelPlanAvailable": booking["status"] != "CANCELLED"}}

    def bookings(self, req):
        body = req.json()
        need(body, "cultureCode", "requestAccountBookings")
        kind = body["requestAccountBookings"]
        if kind not in ("UPCOMING", "PAST", "NONE"):
            raise HttpError(400, "requestAccountBookings must be UPCOMING, PAST or NONE", "VALIDATION_FAULT")
        lang, t = lang_of(body["cultureCode"]), now()
        found, actions, errors, seen = [], [], False, set()
        if kind != "NONE":
            _, sess = self.s.session(req)
            if not sess:
                raise HttpError(401, "Account bookings need a logged-in session", "UNAUTHORIZED")
            for booking in self.s.bookings:
                if (booking.get("account") or "").lower() == sess["user"] and booking["status"] != "CANCELLED" \
                        and self.s.is_past(booking, t) == (kind == "PAST"):
                    found.append(self.mytrips_booking(booking, False, lang, t))
                    seen.add(booking["code"])
        for key in body.get("anonymousBookings") or []:
            code, last = key.get("bookingCode"), key.get("lastName")
            hits = self.s.find_bookings(code, last) if code and last else None
            if hits is None or len(hits) > 1:
                errors = True
            elif not hits or hits[0]["status"] == "CANCELLED":
                actions.append({"bookingCode": code, "lastName": last, "action": "DELETE"})
            elif hits[0]["code"] not in seen:
                seen.add(hits[0]["code"])
                found.append(self.mytrips_booking(hits[0], True, lang, t))
        if body.get("pushToken"):
            self.s.push_tokens.setdefault(body["pushToken"], {"device": None, "bookings": set()})["bookings"] |= seen
        return {"bookings": found, "hasErrors": errors, "bookingActions": actions}

    def anonymous_booking(self, req):
        body = req.json()
        need(body, "lastname", "bookingCode", "cultureCode")
        hits = self.s.find_bookings(body["bookingCode"], body["lastname"])
        exact = [b for b in hits if b["code"] == body["bookingCode"].strip().upper()]
        hits = exact or hits
        if not hits or hits[0]["status"] == "CANCELLED":
            return {"bookings": None, "error": 2}      # BOOKING_NOT_FOUND
        if len(hits) > 1:
            return {"bookings": None, "error": 3}      # MORE_THAN_ONE_BOOKING_FOUND
        if hits[0].get("group"):
            return {"bookings": None, "error": 5}      # BOOKING_IS_GROUP_BOOKING
        return {"bookings": [self.mytrips_booking(hits[0], True, lang_of(body["cultureCode"]), now())], "error": None}

    def detail_status(self, state):
        return "ARRIVED" if state.startswith("ARRIVED") else state

    def operator(self, seg):
        return {"airlineCode": seg["carrier"], "airlineName": self.s.airlines[seg["carrier"]]["name"],
                "flightNumber": "%s %s" % (seg["carrier"], seg["flightNumber"])}

    def booking_details(self, req):
        body = req.json()
        need(body, "bookingCode", "lastName", "cultureCode")
        booking = self.s.find_one(body["bookingCode"], body["lastName"])
        s, lang, t = self.s, lang_of(body["cultureCode"]), now()
        valid, _ = s.groups(booking, t)
        cards = []
        for journey in booking["journeys"]:
            segs = journey["segments"]
            active = next((g for g in segs if s.eff_arr(g) > t and not g["cancelled"]), None)
            availability, _ = s.check_in(booking, journey, t)
            segments = []
            for g in segs:
                late = g["delay"] > 0
                segments.append({
                    "scheduledDepartureStation": self.station(g["from"], lang), "scheduledArrivalStation": self.station(g["to"], lang),
                    "actualDepartureStation": None, "actualArrivalStation": None,
                    "scheduledDepartureDateTimeAtStation": ldt(s.local(g["dep"], g["from"])), "scheduledDepartureDateTime": odt(g["dep"]),
                    "actualDepartureDateTimeAtStation": ldt(s.local(s.eff_dep(g), g["from"])) if late else None,
                    "scheduledArrivalDateTimeAtStation": ldt(s.local(g["arr"], g["to"])), "scheduledArrivalDateTime": odt(g["arr"]),
                    "actualArrivalDateTimeAtStation": ldt(s.local(s.eff_arr(g), g["to"])) if late else None,
                    "nextInfoDateTimeAtStation": None, "flightStatus": self.detail_status(s.seg_state(g, t)),
                    "isActive": g is active, "operator": self.operator(g)})
            stopover = hhmm((segs[1]["dep"] - segs[0]["arr"]).total_seconds() // 60) if len(segs) > 1 else None
            cards.append((s.eff_dep(segs[0]), {"type": "FLIGHT_JOURNEY", "data": {
                "bookingInformation": {"internalBookingCode": booking["code"], "tourOperatorBookingCode": booking.get("tourOperatorCode"),
                                       "subBookingCode": None, "lastName": s.lead(booking)["lastName"], "bookingType": booking["bookingType"]},
                "journeyNumber": journey["number"], "arrivalStation": self.station(segs[-1]["to"], lang),
                "departureDateTimeAtStation": ldt(s.local(s.eff_dep(segs[0]), segs[0]["from"])),
                "travelDirection": "OUTBOUND" if journey["number"] == 0 else "INBOUND", "stopoverTime": stopover,
                "segments": segments, "checkInAvailable": availability == "OPEN",
                "boardingPassAvailable": any(v["id"].startswith("%s-%d-" % (booking["code"], journey["number"])) for v in valid),
                "irregConfirmationID": journey["confirmationId"] if s.open_disruption(journey) else None}}))
        car = booking.get("rentalCar")
        if car:
            pick, drop = s.at(car["pickUpDay"], car["pickUpTime"], car["station"]), s.at(car["dropOffDay"], car["dropOffTime"], car["station"])
            image = "%s/content/dam/rentalcars/%s.png" % (req.base, car["code"])
            cards.append((pick, {"type": "RENTAL_CAR_PICK_UP", "data": {
                "carImageUrl": image, "pickUpDateTime": odt(pick), "pickUpDateTimeAtStation": ldt(s.local(pick, car["station"])),
                "station": self.station(car["station"], lang), "pickUpAddress": car.get("address"),
                "rentalCarCompany": car.get("company"), "bookingCode": car["code"], "carInfo": car["car"]}}))
            cards.append((drop, {"type": "RENTAL_CAR_DROP_OFF", "data": {
                "carImageUrl": image, "dropOffDateTime": odt(drop), "dropOffDateTimeAtStation": ldt(s.local(drop, car["station"])),
                "station": self.station(car["station"], lang), "rentalCarCompany": car.get("company"), "bookingCode": car["code"]}}))
        cards.sort(key=lambda c: c[0])
        return {"bookingCode": booking["code"], "bookingType": booking["bookingType"],
                "lastName": s.lead(booking)["lastName"], "cards": [c[1] for c in cards]}

    def baggage(self, booking, passenger, lang, departed, base):
        items = [{"name": self.s.label(lang, "bagSmall"), "description": self.s.label(lang, "bagSmallText"), "count": 1,
                  "type": "SMALL_CABIN_BAG", "linkOut": None}]
        if booking["fare"]["type"] != "BASIC":
            items.append({"name": self.s.label(lang, "bagLarge"), "description": self.s.label(lang, "bagLargeText"),
                          "count": 1, "type": "LARGE_CABIN_BAG", "linkOut": None})
        for bag in passenger.get("bags", []):
            items.append({"name": self.s.label(lang, "bag" + bag["type"]), "description": "%g kg" % bag["weight"],
                          "count": 1, "type": bag["type"],
                          "linkOut": None if departed else {"link": base + "/AddServicesOverview.aspx?context=services"}})
        return items

    def travel_plan(self, req):
        body = req.json()
        need(body, "lastname", "bookingCode", "cultureCode")
        booking = self.s.find_one(body["bookingCode"], body["lastname"], body.get("tourOperatorBookingCode"))
        s, lang, t = self.s, lang_of(body["cultureCode"]), now()
        if booking["status"] == "CANCELLED":
            raise HttpError(404, "The booking is cancelled", "NO_RESULTS")
        destinations = {d["tlc"] for d in s.data["destinations"]}
        journeys = []
        for journey in booking["journeys"]:
            segs = journey["segments"]
            departed = s.departed(journey, t)
            segments = []
            for g in segs:
                late = g["delay"] > 0
                state = "DIVERTED" if g["divertedTo"] else s.seg_state(g, t)
                segments.append({
                    "scheduledDepartureStation": self.station(g["from"], lang), "scheduledArrivalStation": self.station(g["to"], lang),
                    "actualArrivalStation": self.station(g["divertedTo"], lang) if g["divertedTo"] else None,
                    "scheduledDepartureDateTimeAtStation": ldt(s.local(g["dep"], g["from"])),
                    "actualDepartureDateTimeAtStation": ldt(s.local(s.eff_dep(g), g["from"])) if late else None,
                    "scheduledArrivalDateTimeAtStation": ldt(s.local(g["arr"], g["to"])),
                    "actualArrivalDateTimeAtStation": ldt(s.local(s.eff_arr(g), g["to"])) if late else None,
                    "nextInfoDateTimeAtStation": ldt(s.local(t + timedelta(minutes=g["nextInfoMinutes"]), g["from"]))
                    if g["nextInfoMinutes"] else None, "state": state,
                    "irregConfirmationID": journey["confirmationId"] if s.open_disruption(journey) else None,
                    "segmentNumber": g["number"], "features": {"diversionCard": {"active": state == "DIVERTED"}}})
            minutes = (segs[-1]["arr"] - segs[0]["dep"]).total_seconds() / 60
            journeys.append({
                "departureStation": self.station(segs[0]["from"], lang), "arrivalStation": self.station(segs[-1]["to"], lang),
                "segments": segments, "journeyNumber": journey["number"],
                "baggages": {"additionalBaggageBooking": {"visible": not departed},
                             "passengers": [{"firstName": p["firstName"], "lastName": p["lastName"],
                                             "baggages": self.baggage(booking, p, lang, departed, req.base)}
                                            for p in booking["passengers"]]},
                "features": {"mimeTix": {"active": segs[-1]["to"] in destinations}, "wingsMagazine": {"active": True},
                             "wingsBistro": {"active": minutes >= 90}, "promotionCard": {"active": not departed},
                             "userFeedback": {"active": departed}}})
        return {"bookingCode": booking["code"], "tourOperatorBookingCode": booking.get("tourOperatorCode"),
                "lastName": s.lead(booking)["lastName"], "journeys": journeys}

    def services_overview(self, req):
        body = req.json()
        need(body, "bookingCode", "lastName", "cultureCode", "journeyNumber")
        booking = self.s.find_one(body["bookingCode"], body["lastName"], body.get("tourOperatorBookingCode"))
        if booking["status"] == "CANCELLED":
            raise HttpError(404, "The booking is cancelled", "NO_RESULTS")
        journey = self.s.journey(booking, body["journeyNumber"])
        s, lang, t = self.s, lang_of(body["cultureCode"]), now()
        availability, _ = s.check_in(booking, journey, t)
        departed = s.departed(journey, t)
        image = req.base + "/content/dam/services/%s.png"

        def article(name, value, key):
            if isinstance(value, bool):
                return {"type": "BOOL_VALUE", "data": {"included": value, "articleName": name, "shortDescription": None,
                                                       "imageUrl": image % key, "moreInfoLinkoutUrl": None}}
            return {"type": "STRING_VALUE", "data": {"value": value, "articleName": name, "shortDescription": None,
                                                     "imageUrl": image % key, "moreInfoLinkoutUrl": None}}

        def category(key, articles_of):
            per_passenger = [(p, articles_of(p)) for p in booking["passengers"]]
            title = s.label(lang, "category" + key)
            upsell = None if departed else {"ctaTitle": s.label(lang, "upsell" + key)}
            if not any(arts for _, arts in per_passenger):
                return {"type": "EMPTY_CASE", "data": {"emptyCase": {"text": s.label(lang, "empty" + key), "imageUrl": image % key.lower()},
                                                       "categoryName": title, "displayExpanded": False, "upsell": upsell}}
            return {"type": "ARTICLES", "data": {
                "passengerArticles": [{"passengerInfo": {"passengerType": p["type"], "passengerName": "%s %s" % (p["firstName"], p["lastName"])},
                                       "articles": arts} for p, arts in per_passenger],
                "categoryName": title, "displayExpanded": key == "Baggage", "displayPassengerInfos": len(booking["passengers"]) > 1,
                "upsell": upsell}}

        def bags(p):
            found = [article(s.label(lang, "bag" + b["type"]), "1 × %g kg" % b["weight"], "baggage") for b in p.get("bags", [])]
            return [article(s.label(lang, "bagSmall"), True, "baggage")] + found
        seats = lambda p: [article(s.label(lang, "seat"), journey["seats"][p["id"]], "seat")] if p["id"] in journey["seats"] else []
        meals = lambda p: [article(m, True, "meal") for m in p.get("meals", [])]
        extras = lambda p: [article(s.label(lang, e), True, "extra") for e in p.get("extras", [])]
        quick = ([] if availability != "OPEN" else ["CHECK_IN_FLIGHT"]) + ([] if departed else ["REBOOK_FLIGHT", "CANCEL_FLIGHT"])
        notes = (["CHECK_IN_NOT_AVAILABLE"] if availability in ("NOT_YET_OPEN", "ALREADY_CLOSED", "DISALLOWED_ON_MOBILE") else []) \
            + (["ANCILLARIES_UPSELL_NOT_AVAILABLE"] if departed or booking["bookingType"] == "GDS" else [])
        segs = journey["segments"]
        return {"bookingType": booking["bookingType"], "bookingCode": booking["code"],
                "tourOperatorBookingCode": booking.get("tourOperatorCode"), "lastName": s.lead(booking)["lastName"],
                "cultureCode": body["cultureCode"],
                "journeyInfo": {"journeyNumber": journey["number"], "departureStation": self.station(segs[0]["from"], lang),
                                "arrivalStation": self.station(segs[-1]["to"], lang)},
                "quickActions": quick, "notifications": notes,
                "articleCategories": [category("Baggage", bags), category("Seat", seats), category("Meal", meals),
                                      category("Extra", extras)]}

    def disruption(self, req):
        body = req.json()
        need(body, "bookingCode", "lastName", "bookingType", "journeyNumber", "cultureCode")
        booking = self.s.find_one(body["bookingCode"], body["lastName"], body.get("tourOperatorBookingCode"))
        journey = self.s.journey(booking, body["journeyNumber"])
        if not self.s.open_disruption(journey):
            raise HttpError(404, "The journey is not disrupted", "NO_RESULTS")
        s, lang, t, d = self.s, lang_of(body["cultureCode"]), now(), journey["disruption"]

        def op(g):
            return dict(self.operator(g), operatingAirlineCode=None, operatingAirlineName=None)
        affected = []
        for g in journey["original"]:
            moved = g["delay"] > 0 and not g["cancelled"]
            affected.append({
                "segmentNumber": g["number"],
                "originalDepartureDateTimeAtStation": ldt(s.local(g["dep"], g["from"])), "originalDepartureDateTime": odt(g["dep"]),
                "originalArrivalDateTimeAtStation": ldt(s.local(g["arr"], g["to"])), "originalArrivalDateTime": odt(g["arr"]),
                "newDepartureDateTimeAtStation": ldt(s.local(s.eff_dep(g), g["from"])) if moved else None,
                "newDepartureDateTime": odt(s.eff_dep(g)) if moved else None,
                "newArrivalDateTimeAtStation": ldt(s.local(s.eff_arr(g), g["to"])) if moved else None,
                "newArrivalDateTime": odt(s.eff_arr(g)) if moved else None,
                "departureStation": self.station(g["from"], lang), "arrivalStation": self.station(g["to"], lang),
                "flightStatus": "CANCELLED" if g["cancelled"] else "UNKNOWN", "operator": op(g)})
        names = [{"passengerName": "%s %s" % (p["firstName"], p["lastName"])} for p in booking["passengers"]]
        rebooked = None
        if d.get("otherAirline"):
            rebooked = {"type": "OTHER_AIRLINE", "data": {"passengers": names, "confirmationEmailAddress": booking.get("email")}}
        elif d.get("rebooked"):
            rebooked = {"type": "BRAVAREN", "data": {"passengers": names, "segments": [{
                "segmentNumber": g["number"],
                "scheduledDepartureDateTimeAtStation": ldt(s.local(g["dep"], g["from"])), "scheduledDepartureDateTime": odt(g["dep"]),
                "scheduledArrivalDateTimeAtStation": ldt(s.local(g["arr"], g["to"])), "scheduledArrivalDateTime": odt(g["arr"]),
                "departureStation": self.station(g["from"], lang), "arrivalStation": self.station(g["to"], lang),
                "operator": op(g)} for g in journey["segments"]]}}
        mode = {"TOUR_OPERATOR": "TOUR_OPERATOR", "GDS": "GDS"}.get(booking["bookingType"], d.get("mode", "DEFAULT"))
        hours = (s.eff_dep(journey["original"][0]) - t).total_seconds() / 3600
        return {"bookingType": booking["bookingType"], "bookingCode": booking["code"],
                "tourOperatorBookingCode": booking.get("tourOperatorCode"), "lastName": s.lead(booking)["lastName"],
                "cultureCode": body["cultureCode"], "renriTixType": d["type"],
                "affectedJourney": {"journeyNumber": journey["number"], "segments": affected},
                "rebookedJourney": rebooked, "alternatives": {"alternativeMode": mode, "options": d["options"]},
                "nextSteps": d.get("nextSteps", True),
                "trackingInfo": {"opsPeriod": "DAY_OF_OPERATION" if hours < 24 else "PRE_OPERATION",
                                 "journeyStatusDetails": d["type"], "availableOptions": ",".join(d["options"])}}

    # == boarding passes ==============================================================================
    def all_groups(self, t):
        valid, cancelled = {}, set()
        for booking in self.s.bookings:
            groups, gone = self.s.groups(booking, t)
            valid.update((g["id"], g) for g in groups)
            cancelled.update(gone)
        return valid, cancelled

    def pass_groups(self, req):
        body = req.json()
        if not isinstance(body.get("bookings"), list) or body.get("considerAccountBookings") is None:
            raise HttpError(400, "bookings and considerAccountBookings are required", "VALIDATION_FAULT")
        t, chosen = now(), []
        for key in body["bookings"]:
            hits = self.s.find_bookings(key.get("bookingCode"), key.get("lastName"))
            chosen += [b for b in hits if b not in chosen]
        if body["considerAccountBookings"]:
            _, sess = self.s.session(req)
            if not sess:
                raise HttpError(401, "Account bookings need a logged-in session", "UNAUTHORIZED")
            chosen += [b for b in self.s.bookings if (b.get("account") or "").lower() == sess["user"] and b not in chosen]
        groups, cancelled = [], []
        for booking in chosen:
            valid, gone = self.s.groups(booking, t)
            groups += valid
            cancelled += gone
        synced = body.get("syncedBoardingPassGroupIds") or []
        current = {g["id"] for g in groups}
        return {"errorCode": None, "boardingPassGroups": groups,
                "invalidatedBoardingPassGroupIds": [i for i in synced if i not in current and i not in cancelled],
                "cancelledBoardingPassGroupIds": [i for i in cancelled if i in synced or not synced]}

    def pass_group(self, req):
        body = req.json()
        need(body, "boardingPassGroupId")
        valid, cancelled = self.all_groups(now())
        gid = body["boardingPassGroupId"]
        if gid in valid:
            return {"errorCode": None, "boardingPassGroups": [valid[gid]], "invalidatedBoardingPassGroupIds": [],
                    "cancelledBoardingPassGroupIds": []}
        if gid in cancelled:
            return {"errorCode": None, "boardingPassGroups": [], "invalidatedBoardingPassGroupIds": [],
                    "cancelledBoardingPassGroupIds": [gid]}
        raise HttpError(404, "No such boarding pass group", "NO_RESULTS")

    def jwt(self, claims):
        head = b64url(json.dumps({"alg": "HS256", "typ": "JWT"}).encode()) + "." + b64url(json.dumps(claims).encode())
        sig = hmac.new(self.s.cfg["walletSecret"].encode(), head.encode(), hashlib.sha256).digest()
        return head + "." + b64url(sig)

    def wallet(self, req):
        body = req.json()
        need(body, "boardingPassId")
        valid, _ = self.all_groups(now())
        for group in valid.values():
            for bp in group["lanleLor"]:
                if bp["id"] == body["boardingPassId"]:
                    claims = {"iss": "stand-in", "aud": "wallet", "typ": "savetowallet", "iat": int(now().timestamp()),
                              "payload": {"flightObjects": [{
                                  "id": bp["id"], "passengerName": "%s %s" % (bp["firstName"], bp["lastName"]),
                                  "reservationInfo": {"confirmationCode": group["bookingCode"]},
                                  "flight": group["flightNumber"], "from": group["departureStation"]["threeLetterCode"],
                                  "to": group["arrivalStation"]["threeLetterCode"],
                                  "departure": group["scheduledDepartureDateTimeAtStation"],
                                  "boardingAndSeatingInfo": {"seatNumber": bp["seatNumber"], "boardingGroup": bp["boardingGroup"],
                                                             "sequenceNumber": bp["boardingSequence"]},
                                  "barcode": {"type": "AZTEC", "value": bp["barcodeRawString"]}}]}}
                    return {"passUrl": "%s/wallet/save/%s" % (req.base, self.jwt(claims))}
        raise HttpError(404, "No such boarding pass", "NO_RESULTS")

    def wallet_page(self, req):
        token = req.match.group("jwt")
        head, _, sig = token.rpartition(".")
        good = hmac.new(self.s.cfg["walletSecret"].encode(), head.encode(), hashlib.sha256).digest()
        if head.count(".") != 1 or not hmac.compare_digest(b64url(good), sig):
            raise HttpError(400, "The pass link is not valid")
        part = head.split(".")[1]
        obj = json.loads(base64.urlsafe_b64decode(part + "=" * (-len(part) % 4)))["payload"]["flightObjects"][0]
        rows = "".join("<tr><th>%s</th><td>%s</td></tr>" % (html.escape(k), html.escape(str(v))) for k, v in (
            ("Passenger", obj["passengerName"]), ("Flight", obj["flight"]), ("Route", obj["from"] + " → " + obj["to"]),
            ("Departure", obj["departure"]), ("Seat", obj["boardingAndSeatingInfo"]["seatNumber"]),
            ("Boarding group", obj["boardingAndSeatingInfo"]["boardingGroup"]),
            ("Booking", obj["reservationInfo"]["confirmationCode"])))
        return page("Boarding pass saved", "<table>%s</table><p><code>%s</code></p>" % (rows, html.escape(obj["barcode"]["value"])))

    # == AEM content and config ========================================================================
    def general_config(self, req):
        configs = self.s.data["generalConfig"]
        return configs.get(req.match.group("lang")[:2].lower(), configs["en"])

    def important_messages(self, req):
        out = []
        for m in self.s.data["importantMessages"][req.match.group("lang").lower()]:
            moment = datetime.combine(self.s.anchor + timedelta(days=m["day"]), time(*map(int, m["time"].split(":"))))
            out.append({"id": m["id"], "importance": m["importance"], "identifier": m.get("identifier"),
                        "filter": m.get("filter"), "title": m["title"], "date": ldt(moment), "type": m.get("type"),
                        "short-content": m["shortContent"]})
        return out

    def info_items(self, req):
        # the information items (news, FAQ, luggage) of one language, as the app's ContentLoader reads them
        lang = req.match.group("lang").lower()
        items = "".join('<item id="%s"><title>%s</title><content>%s</content></item>'
                        % (i, html.escape(text[lang]["title"]), html.escape(text[lang]["content"]))
                        for i, text in self.s.data["infoItems"].items())
        return Resp(200, ("<items>%s</items>" % items).encode("utf-8"), "application/xml; charset=utf-8")

    def aem_cookie(self, who):
        token = secrets.token_urlsafe(24)
        self.s.aem_sessions[token] = who
        return ("Set-Cookie", "%s=%s; Path=/; HttpOnly" % (AEM_COOKIE, token))

    def aem_login(self, req):
        body = req.json()
        need(body, "username", "password")
        try:
            account = self.check_login(body["username"], body["password"], body.get("accountType") or "CUSTOMER")
        except HttpError as e:
            return json_resp({"success": False, "errorCode": e.kind, "message": e.message}, e.status)
        return json_resp({"success": True, "userName": account["userName"]}, headers=[self.aem_cookie({"user": account["userName"]})])

    def aem_session(self, req):
        body = req.json()
        need(body, "locale")
        if body.get("processId", "viewdetails") not in ("viewdetails", "checkin"):
            raise HttpError(400, "processId must be viewdetails or checkin", "VALIDATION_FAULT")
        if body.get("username") and body.get("password") and body["username"].lower() in self.s.accounts:
            account = self.check_login(body["username"], body["password"], body.get("accountType") or "CUSTOMER")
            who = {"user": account["userName"]}
        else:
            need(body, "bookingCode", "passengerLastName")
            booking = self.s.find_one(body["bookingCode"], body["passengerLastName"])
            who = {"booking": booking["code"]}
        target = body.get("referrerUrl") or ("/de.html" if lang_of(body["locale"]) == "de" else "/en.html")
        return json_resp(dict(who, success=True, processId=body.get("processId", "viewdetails"), redirectUrl=target),
                         headers=[self.aem_cookie(who)])

    def image_url(self, req, tlc, res):
        return "%s/content/dam/mobileapps/destinationimages/%s/%s.jpg" % (req.base, tlc, res)

    def destinations(self, req):
        lang, res = lang_of(req.match.group("lang")), req.match.group("res").lower()
        items = []
        for d in sorted(self.s.data["destinations"], key=lambda d: d["tlc"]):
            text = d.get(lang, d["en"])
            items.append({"displayName": self.s.name(d["tlc"], lang), "tlc": d["tlc"],
                          "furtherDestinationData": {"subline": text["subline"], "overviewImage": self.image_url(req, d["tlc"], res)}})
        guide = self.s.data["destinationGuide"]
        return {"destinations": items, "headerImage": self.image_url(req, "header", res), "legalText": guide.get(lang, guide["en"])}

    def destination_detail(self, req):
        lang, tlc, res = lang_of(req.match.group("lang")), req.match.group("tlc").upper(), req.match.group("res").lower()
        d = next((d for d in self.s.data["destinations"] if d["tlc"] == tlc), None)
        if d is None:
            raise HttpError(404, "No destination information for " + tlc, "NO_RESULTS")
        text, guide = d.get(lang, d["en"]), self.s.data["destinationGuide"]
        return {"displayName": self.s.name(tlc, lang), "tlc": tlc, "sections": text["sections"],
                "furtherDestinationData": {
                    "destinationDescription": text["description"], "importantMessages": text.get("importantMessages") and [self.absolute(req, m) for m in text["importantMessages"]],
                    "lastUpdate": (self.s.anchor - timedelta(days=d["updatedDaysAgo"])).isoformat(),
                    "lastUpdateText": self.s.label(lang, "lastUpdate"), "legalText": guide.get(lang, guide["en"]),
                    "source": self.absolute(req, text.get("source")), "subline": text["subline"]}}

    def travel_restrictions(self, req):
        # the destinations that have a restriction status, with the status in the asked language
        lang, res = lang_of(req.match.group("lang")), req.match.group("res").lower()
        tr, guide = self.s.data["travelRestrictions"], self.s.data["destinationGuide"]
        text = tr.get(lang, tr["en"])
        items = [{"displayName": self.s.name(d["tlc"], lang), "tlc": d["tlc"],
                  "furtherDestinationData": {"subline": d.get(lang, d["en"])["subline"], "overviewImage": self.image_url(req, d["tlc"], res),
                                             "status": text["status"][tr["status"][d["tlc"]]], "statusCode": tr["status"][d["tlc"]]}}
                 for d in sorted(self.s.data["destinations"], key=lambda d: d["tlc"]) if d["tlc"] in tr["status"]]
        return {"destinations": items, "headline": text["headline"], "headerHeadline": None,
                "headerImage": self.image_url(req, "header", res), "introText": text["introText"],
                "messageLink": text.get("messageLink"), "legalText": guide.get(lang, guide["en"])}

    def absolute(self, req, source):
        if source and (source.get("link") or "").startswith("/"):
            return dict(source, link=req.base + source["link"])
        return source

    def image(self, req):
        parts = req.path.rsplit("/", 2)
        # every size of one destination (.../PMI/Small.jpg, .../PMI/xhdpi.jpg) gets the same colour
        digest = hashlib.sha1((parts[1] if re.fullmatch(r"[A-Za-z]{3}", parts[1]) else req.path).encode()).digest()
        return Resp(200, png((64 + digest[0] % 160, 64 + digest[1] % 160, 64 + digest[2] % 160)), "image/png",
                     [("Cache-Control", "max-age=86400")])

    def bistro_menu(self, req):
        # the on-board bistro menu the travel plan downloads: a one-page PDF listing the items
        lines = ["Wings Bistro"] + ["%s  %s EUR" % (i["name"], i["price"]) for i in self.s.cfg.get("bistro", [])]
        text = " ".join("BT /F1 14 Tf 50 %d Td (%s) Tj ET" % (780 - 24 * n, l.replace("(", "").replace(")", ""))
                        for n, l in enumerate(lines))
        objs = ["<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R "
                "/Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length %d >>\nstream\n%s\nendstream" % (len(text), text),
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"]
        out, offsets = "%PDF-1.4\n", []
        for n, o in enumerate(objs, 1):
            offsets.append(len(out))
            out += "%d 0 obj\n%s\nendobj\n" % (n, o)
        xref = len(out)
        out += "xref\n0 %d\n0000000000 65535 f \n" % (len(objs) + 1) + "".join("%010d 00000 n \n" % o for o in offsets)
        out += "trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%d\n%%%%EOF\n" % (len(objs) + 1, xref)
        return Resp(200, out.encode("latin-1"), "application/pdf")

    def target_delivery(self, req):
        # each mbox asked for (under "execute" or "prefetch") gets the offer data.json keeps for its
        # name under "target"; one without an offer gets no options, so the app keeps its default
        body, offers, out = req.json(), self.s.data["target"], {}
        for kind in ("execute", "prefetch"):
            if isinstance(body.get(kind), dict):
                out[kind] = {"mboxes": [dict(m, options=[{"type": "json", "content": offers[m.get("name")]}]
                                             if m.get("name") in offers else []) for m in body[kind].get("mboxes", [])]}
        return out

    # == legacy portal ===================================================================================
    def push_registration(self, req):
        token = req.q("action")
        if not token:
            raise HttpError(400, "The push token (action) is missing")
        entry = self.s.push_tokens.setdefault(token, {"device": None, "bookings": set()})
        entry["device"] = req.q("device")
        return Resp(200, b"", "text/plain")

    def web_time(self, moment, code):
        return {"dateTime": portal_time(self.s.local(moment, code)), "dateTimeUTC": portal_time(moment.astimezone(UTC))}

    def airport(self, code, lang):
        return {"name": self.s.name(code, lang), "threeLetterCode": code}

    def segment_model(self, booking, journey, g, lang, kind, req, t):
        s = self.s
        availability, opens = s.check_in(booking, journey, t)
        open_irreg = s.open_disruption(journey)
        lead = s.lead(booking)
        return {
            "carrierCode": g["carrier"], "flightNumber": g["flightNumber"], "operationNumber": None,
            "confirmationId": journey["confirmationId"] if open_irreg else None,
            "touroperator": booking.get("tourOperator"), "touroperatorid": booking.get("tourOperatorCode"),
            "journeyIndex": journey["number"], "segmentIndex": g["number"],
            "statusInfo": {"legState": s.seg_state(g, t), "newDepartureTime": self.web_time(s.eff_dep(g), g["from"]) if g["delay"] else None,
                           "newArrivalTime": self.web_time(s.eff_arr(g), g["to"]) if g["delay"] else None,
                           "boardingTime": self.web_time(s.eff_dep(g) - timedelta(minutes=35), g["from"]),
                           "gate": g["gate"], "terminal": g["terminal"]},
            "recordLocator": booking["code"], "lastname": lead["lastName"], "firstName": lead["firstName"],
            "gender": "F" if lead["title"] == "MRS" else "M",
            "dayOfOrigin": s.local(g["dep"], g["from"]).date().isoformat(),
            "departureDate": self.web_time(g["dep"], g["from"]), "arrivalDate": self.web_time(g["arr"], g["to"]),
            "departureAirport": self.airport(g["from"], lang), "arrivalAirport": self.airport(g["to"], lang),
            "tariff": booking["fare"]["name"],
            "restrictions": {"addMilesAllowed": True, "addServicesAllowed": not s.departed(journey, t),
                             "canPrintLanleLor": availability == "ALL_PASSENGERS_ALREADY_CHECKED_IN",
                             "checkIn": {"allowed": availability == "OPEN", "complete": availability == "ALL_PASSENGERS_ALREADY_CHECKED_IN",
                                         "mobileRestricted": availability == "DISALLOWED_ON_MOBILE", "open": availability == "OPEN",
                                         "openTime": self.web_time(opens, g["from"])},
                             "irop": open_irreg, "passive": False, "rebookAllowed": not s.departed(journey, t)},
            "passengers": [{"firstname": p["firstName"], "lastname": p["lastName"], "salutation": p["title"], "type": p["type"]}
                           for p in booking["passengers"]],
            "offerId": journey["disruption"]["offerId"] if open_irreg else None, "type": kind, "operatingCarrier": g["carrier"],
            "checkInUrl": "%s/CheckInSelect.aspx?recordLocator=%s&lastname=%s" % (req.base, booking["code"], quote(lead["lastName"]))}

    def flight_info(self, req):
        body = req.json()
        lang, t, out = lang_of(body.get("culture")), now(), []
        for key in body.get("bookings") or []:
            hits = self.s.find_bookings(key.get("recordLocator"), key.get("lastname")) or self.s.find_offer(key.get("offerId"))
            for booking in hits[:1]:
                for journey in booking["journeys"]:
                    out += [self.segment_model(booking, journey, g, lang, key.get("type", 1), req, t) for g in journey["segments"]]
        for wanted in ((body.get("flights") or {}).get("byNumber") or []):
            for booking in self.s.bookings:
                for journey in booking["journeys"]:
                    for g in journey["segments"]:
                        if g["carrier"] == wanted.get("carrierCode") and g["flightNumber"] == str(wanted.get("number")) \
                                and self.s.local(g["dep"], g["from"]).date().isoformat() == (wanted.get("date") or "")[:10]:
                            out.append(dict(self.segment_model(booking, journey, g, lang, 1, req, t), recordLocator=None,
                                            lastname=None, firstName=None, passengers=[], confirmationId=None))
        return {"timeOfResponse": portal_time(t), "flightInformation": out}

    def alternatives(self, journey, t):
        """Later flights on the same route, day by day, from the data's routes."""
        first = journey["original"][0]
        last = journey["original"][-1]
        found = []
        for r in self.s.data["routes"]:
            if r["from"] != first["from"] or r["to"] != last["to"]:
                continue
            for day in range(0, 4):
                dep_day = (self.s.local(first["dep"], first["from"]).date() - self.s.anchor).days + day
                raw = {"flight": "%s %s" % (r["airline"], r["flight"]), "from": r["from"], "to": r["to"],
                       "day": dep_day, "dep": r["dep"], "minutes": r["minutes"]}
                seg = self.s.segment(raw, 0)
                current = any((g["flightNumber"], g["dep"]) == (seg["flightNumber"], seg["dep"]) for g in journey["segments"])
                if not current and seg["dep"] > max(first["dep"], t) + timedelta(hours=1) \
                        and (self.s.anchor + timedelta(days=dep_day)).isoweekday() in r["days"]:
                    found.append(seg)
        return sorted(found, key=lambda g: g["dep"])[:2]

    def self_service_options(self, req):
        body = req.json()
        b = body.get("booking") or {}
        lang, t = lang_of(body.get("culture")), now()
        hits = self.s.find_bookings(b.get("recordLocator"), b.get("lastname"))
        if len(hits) != 1:
            return {"error": 1, "status": -1, "options": []}                    # INVALID_LINK
        booking = hits[0]
        journey = next((j for j in booking["journeys"] if j["confirmationId"] and j["confirmationId"] == b.get("confirmationId")), None)
        if journey is None or not journey["disruption"]:
            return {"error": 0, "status": -2, "options": []}                    # NO_CONFIRMATION_ID
        options = [o for o in self.s.options.values() if o["journey"] is journey]
        if not options:
            options = self.build_options(booking, journey, lang, req, t)
        # while other flights are still searched for (ONGOING), the other options are offered already
        status = 0 if journey["disruption"].get("searching") else 1 if any(o["type"] == 1 for o in options) else 2
        return {"error": 0, "status": status,
                "options": [{"action": None, "confirmed": o["confirmed"], "data": o["data"], "type": o["type"]} for o in options]}

    def build_options(self, booking, journey, lang, req, t):
        s, d = self.s, journey["disruption"]
        names = ["%s %s" % (p["firstName"], p["lastName"]) for p in booking["passengers"]]
        wanted = []
        if "REBOOK_FLIGHT" in d["options"] and not d.get("searching"):
            wanted += [(1, [alt]) for alt in self.alternatives(journey, t)]
        if d.get("train"):
            wanted.append((7, None))
        if "REFUND_TO_MONEY" in d["options"]:
            wanted.append((3, None))
        if "REFUND_TO_VOUCHER" in d["options"]:
            wanted.append((6, None))
        made = []
        for k, (kind, segs) in enumerate(wanted):
            oid = "%s-%d-%d" % (journey["confirmationId"], kind, k)
            data = {"confirmationId": oid, "passengers": None, "nextSteps": None}
            if kind == 1:
                data["segments"] = [self.segment_model(booking, {"number": journey["number"], "checkedIn": set(), "seats": {},
                                                                 "segments": segs, "disruption": None, "resolved": True,
                                                                 "confirmationId": None}, g, lang, 1, req, t) for g in segs]
            elif kind == 7:
                route = "%s → %s" % (s.name(journey["original"][0]["from"], lang), s.name(journey["original"][-1]["to"], lang))
                data["passengers"] = [{"passengerName": n, "route": route, "trainClass": "2"} for n in names]
            elif kind == 3:
                pay = booking["payment"]
                cur = {"code": pay["currency"], "symbol": s.data["currencies"][pay["currency"]]["symbol"]}
                share = pay["amount"] / len(booking["journeys"])
                method = {k: v for k, v in pay.items() if k not in ("amount", "currency")}
                data["details"] = {"refund": {"amount": round(share, 2), "currency": cur},
                                   "paymentOptions": [dict(method, currency=cur)]}
            elif kind == 6:
                data["recipientEmailAddress"] = booking.get("email") or booking.get("account") or ""
            option = {"id": oid, "type": kind, "confirmed": False, "data": data, "segments": segs, "journey": journey, "booking": booking}
            s.options[oid] = option
            made.append(option)
        return made

    def self_service_confirm(self, req):
        body = req.json()
        option = self.s.options.get(body.get("confirmationId"))
        kind = body.get("type")
        if option is None or kind not in (option["type"], 4 if option["type"] == 1 else None, 5):
            return {"confirmed": False, "type": kind or 0, "data": {"error": -1}}   # CONFIRMATION_UNKNOWN_ERROR
        booking, journey, base = option["booking"], option["journey"], req.base
        lead = self.s.lead(booking)
        data = {"confirmationId": option["id"], "error": 0, "passengers": None, "vouchers": None, "nextSteps": None,
                "backendErrors": None, "externalUrl": None, "recipientEmailAddress": None}
        if journey["resolved"]:
            data["error"] = 3 if option["type"] == 1 else -1                     # no longer available
            return {"confirmed": False, "type": kind, "data": data}
        if option["type"] == 3 and booking["bookingType"] == "TOUR_OPERATOR":  # the tour operator refunds a package
            data["error"] = 4                                                  # REFUND_FAILED: nothing changes
            return {"confirmed": False, "type": kind, "data": data}
        if kind == 5:                                                          # REJECT: nothing changes
            return {"confirmed": True, "type": kind, "data": data}
        journey["resolved"] = True
        option["confirmed"] = True
        check_in = "%s/CheckInSelect.aspx?recordLocator=%s&lastname=%s" % (base, booking["code"], quote(lead["lastName"]))
        if option["type"] == 1:
            journey["segments"] = [dict(g, number=i) for i, g in enumerate(option["segments"])]
            journey["checkedIn"], journey["seats"] = set(), {}
            carriers = [{"code": g["carrier"], "name": self.s.airlines[g["carrier"]]["name"]} for g in journey["segments"]]
            data["nextSteps"] = [{"stepType": 3, "data": {"checkInUrl": None, "recordLocator": booking["code"], "operatingCarriers": carriers}},
                                 {"stepType": 7, "data": {"checkInUrl": check_in, "recordLocator": booking["code"], "operatingCarriers": carriers}},
                                 {"stepType": 1, "data": None}, {"stepType": 2, "data": None}]
        elif option["type"] == 3:
            self.drop_journey(booking, journey)
            data["nextSteps"] = [{"stepType": 5, "data": None}, {"stepType": 6, "data": None}]
        elif option["type"] == 6:
            self.drop_journey(booking, journey)
            data["recipientEmailAddress"] = option["data"]["recipientEmailAddress"]
            data["nextSteps"] = [{"stepType": 10, "data": None}, {"stepType": 6, "data": None}]
        elif option["type"] == 7:
            data["passengers"] = option["data"]["passengers"]
            data["externalUrl"] = "%s/TrainTicket.aspx?confirmationId=%s" % (base, option["id"])
            data["nextSteps"] = [{"stepType": 4, "data": None}]
        return {"confirmed": True, "type": kind, "data": data}

    def drop_journey(self, booking, journey):
        for g in journey["segments"]:
            g["cancelled"] = True
        if all(all(g["cancelled"] for g in j["segments"]) for j in booking["journeys"]):
            booking["status"] = "CANCELLED"

    # == portal pages ======================================================================================
    def portal_page(self, req):
        name = req.path.rsplit("/", 1)[-1].lower()
        lang = lang_of(req.q("culture", "lng", "lang") or ("de" if "/de/" in req.path.lower() else "en"))
        dynamic = {"bookinglist.aspx": self.page_booking_list, "itinerary.aspx": self.page_itinerary,
                   "checkinselect.aspx": self.page_check_in, "login.aspx": self.page_login,
                   "selfservice.aspx": self.page_self_service, "applicationsession.aspx": self.page_session}
        if name in dynamic:
            return dynamic[name](req, lang)
        pages = self.s.data["pages"]
        entry = pages.get(name)
        if entry is None:
            return page("Page not found", "<p>There is no page %s here.</p>" % html.escape(req.path), 404, lang)
        text = entry.get(lang, entry["en"])
        return page(text["title"], text["body"], 200, lang)

    def booking_rows(self, bookings, lang, link):
        t, rows = now(), []
        for b in bookings:
            lead = self.s.lead(b)
            for j in b["journeys"]:
                g = j["segments"][0]
                href = "%s?recordLocator=%s&lastname=%s" % (link, b["code"], quote(lead["lastName"]))
                rows.append("<tr><td><a href=\"%s\">%s</a></td><td>%s → %s</td><td>%s</td><td>%s</td></tr>" % (
                    href, b["code"], html.escape(self.s.name(g["from"], lang)), html.escape(self.s.name(j["segments"][-1]["to"], lang)),
                    ldt(self.s.local(self.s.eff_dep(g), g["from"])).replace("T", " ")[:16], self.s.journey_status(b, j, t)))
        return "<table><tr><th>Booking</th><th>Route</th><th>Departure</th><th>Status</th></tr>%s</table>" % "".join(rows)

    def retrieve_form(self, action, lang):
        return ("<form method=\"get\" action=\"%s\"><p><input name=\"recordLocator\" placeholder=\"%s\"> "
                "<input name=\"lastname\" placeholder=\"%s\"> <button>%s</button></p></form>") % (
            action, self.s.label(lang, "bookingCode"), self.s.label(lang, "lastName"), self.s.label(lang, "retrieve"))

    def page_booking_list(self, req, lang):
        _, sess = self.s.session(req)
        context = (req.q("context") or "").lower()
        link = "CheckInSelect.aspx" if context == "checkin" else "itinerary.aspx"
        title = self.s.label(lang, "myBookings")
        if sess:
            mine = [b for b in self.s.bookings if (b.get("account") or "").lower() == sess["user"] and b["status"] != "CANCELLED"]
            return page(title, self.booking_rows(mine, lang, link) + self.retrieve_form(link, lang), 200, lang)
        return page(title, "<p><a href=\"Login.aspx\">%s</a></p>%s" % (self.s.label(lang, "login"), self.retrieve_form(link, lang)), 200, lang)

    def page_booking(self, req):
        code, last = req.q("recordLocator", "pnr", "bookingCode"), req.q("lastname", "lastName", "name")
        if req.method == "POST":
            form = req.form()
            code, last = form.get("recordLocator", code), form.get("lastname", last)
        hits = self.s.find_bookings(code, last)
        return hits[0] if len(hits) == 1 else None

    def page_itinerary(self, req, lang):
        booking = self.page_booking(req)
        if booking is None:
            return page(self.s.label(lang, "retrieve"), self.retrieve_form("itinerary.aspx", lang), 200, lang)
        rows = []
        for j in booking["journeys"]:
            for g in j["segments"]:
                rows.append("<tr><td>%s %s</td><td>%s → %s</td><td>%s</td><td>%s</td><td><a href=\"%s\">Calendar</a></td></tr>" % (
                    g["carrier"], g["flightNumber"], g["from"], g["to"],
                    ldt(self.s.local(self.s.eff_dep(g), g["from"])).replace("T", " ")[:16], self.s.seg_state(g, now()),
                    html.escape(self.calendar_link(booking, j, g))))
        people = ", ".join(html.escape("%s %s" % (p["firstName"], p["lastName"])) for p in booking["passengers"])
        return page("%s %s" % (self.s.label(lang, "booking"), booking["code"]),
                    "<p>%s</p><table>%s</table>" % (people, "".join(rows)), 200, lang)

    def page_check_in(self, req, lang):
        booking, t = self.page_booking(req), now()
        title = self.s.label(lang, "checkIn")
        if booking is None:
            return page(title, self.retrieve_form("CheckInSelect.aspx", lang), 200, lang)
        journey = next((j for j in booking["journeys"] if self.s.check_in(booking, j, t)[0] in ("OPEN", "ALL_PASSENGERS_ALREADY_CHECKED_IN")), None)
        if journey is None:
            return page(title, "<p>%s</p>" % self.s.label(lang, "checkInClosed"), 200, lang)
        if req.method == "POST" and self.s.check_in(booking, journey, t)[0] == "OPEN":
            self.s.do_check_in(booking, journey)
        if self.s.check_in(booking, journey, t)[0] == "ALL_PASSENGERS_ALREADY_CHECKED_IN":
            seats = "".join("<li>%s %s: %s</li>" % (html.escape(p["firstName"]), html.escape(p["lastName"]), journey["seats"].get(p["id"], ""))
                            for p in booking["passengers"])
            return page(title, "<p>%s</p><ul>%s</ul>" % (self.s.label(lang, "checkedIn"), seats), 200, lang)
        g = journey["segments"][0]
        return page(title, ("<p>%s %s %s → %s</p><form method=\"post\"><input type=\"hidden\" name=\"recordLocator\" value=\"%s\">"
                            "<input type=\"hidden\" name=\"lastname\" value=\"%s\"><button>%s</button></form>") % (
            g["carrier"], g["flightNumber"], g["from"], journey["segments"][-1]["to"], booking["code"],
            html.escape(self.s.lead(booking)["lastName"]), title), 200, lang)

    def page_login(self, req, lang):
        title = self.s.label(lang, "login")
        form = ("<form method=\"post\"><p><input name=\"username\" placeholder=\"E-mail\"></p><p><input name=\"password\" "
                "type=\"password\"></p><button>%s</button></form>") % title
        if req.method != "POST":
            return page(title, form, 200, lang)
        fields = req.form()
        try:
            account = self.check_login(fields.get("username"), fields.get("password"), "CUSTOMER")
        except HttpError as e:
            return page(title, "<p>%s</p>%s" % (html.escape(e.message), form), 200, lang)
        token = self.open_session(account["userName"].lower())
        return Resp(303, b"", "text/html", [self.cookie(token), ("Location", "BookingList.aspx")])

    def page_session(self, req, lang):
        token, sess = self.s.session(req)
        if (req.q("action") or "").lower() != "logout":
            text = self.s.label(lang, "loggedInAs") + " " + sess["user"] if sess else self.s.label(lang, "loggedOut")
            return page(self.s.label(lang, "login"), "<p>%s</p>" % html.escape(text), 200, lang)
        if token:
            del self.s.sessions[token]
        return page(self.s.label(lang, "login"), "<p>%s</p>" % self.s.label(lang, "loggedOut"), 200, lang,
                    [("Set-Cookie", "%s=; Path=/; Max-Age=0" % ECOM_COOKIE)])

    def calendar_link(self, booking, journey, g):
        return "/scripts/Booking/Calendar.aspx?recordLocator=%s&lastname=%s&segment=%d-%d" % (
            booking["code"], quote(self.s.lead(booking)["lastName"]), journey["number"], g["number"])

    def calendar_segment(self, req):
        booking = self.s.find_one(req.q("recordLocator"), req.q("lastname"))
        j, _, k = (req.q("segment") or "0-0").partition("-")
        if not (j.isdigit() and k.isdigit()):
            raise HttpError(400, "segment is journey-segment, e.g. 0-1", "VALIDATION_FAULT")
        journey = self.s.journey(booking, int(j))
        if int(k) >= len(journey["segments"]):
            raise HttpError(404, "Segment not found", "NO_RESULTS")
        return booking, journey["segments"][int(k)]

    def calendar_fields(self, booking, g):
        stamp = lambda moment: moment.astimezone(UTC).strftime("%Y%m%dT%H%M%SZ")
        return {"summary": "%s %s %s - %s" % (g["carrier"], g["flightNumber"], g["from"], g["to"]),
                "description": "Booking %s, %s %s to %s" % (booking["code"], g["carrier"], g["flightNumber"], self.s.name(g["to"], "en")),
                "location": self.s.name(g["from"], "en"), "dtstart": stamp(self.s.eff_dep(g)), "dtend": stamp(self.s.eff_arr(g))}

    def calendar_event(self, req):
        return {"calendar": self.calendar_fields(*self.calendar_segment(req))}

    def calendar_download(self, req):
        booking, g = self.calendar_segment(req)
        f = self.calendar_fields(booking, g)
        ics = ("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//stand-in//portal//EN\r\nBEGIN:VEVENT\r\n"
               "UID:%s-%s%s@stand-in\r\nDTSTAMP:%s\r\nDTSTART:%s\r\nDTEND:%s\r\nSUMMARY:%s\r\nLOCATION:%s\r\n"
               "DESCRIPTION:%s\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n") % (
            booking["code"], g["carrier"], g["flightNumber"], f["dtstart"], f["dtstart"], f["dtend"],
            f["summary"], f["location"], f["description"])
        return Resp(200, ics.encode("utf-8"), "text/calendar; charset=utf-8",
                    [("Content-Disposition", "attachment; filename=\"%s.ics\"" % booking["code"])])

    def deeplink_page(self, req):
        """The portal's flows for the embedded web view (tp: checkin, editItinerary, changeBooking,
        addServices, cancelBooking). A result goes to the app through window.AppBooking.send(result,
        page, type); editItinerary sends the booking itself (code, last name, booking type)."""
        lang, tp = lang_of(req.q("cultureCode")), req.q("tp") or ""
        flows = ("checkin", "editItinerary", "changeBooking", "addServices", "cancelBooking")
        if tp not in flows:
            return page("Page not found", "<p>Unknown page %s.</p>" % html.escape(tp), 404, lang)
        keep = "".join("<input type=\"hidden\" name=\"%s\" value=\"%s\">" % (k, html.escape(v[0]))
                       for k, v in req.query.items() if k not in ("recordLocator", "lastname"))
        booking = self.page_booking(req)
        if booking is None:
            return page(self.s.label(lang, "retrieve"), ("<form method=\"get\"><p><input name=\"recordLocator\" placeholder=\"%s\"> "
                        "<input name=\"lastname\" placeholder=\"%s\"> %s<button>%s</button></p></form>") % (
                self.s.label(lang, "bookingCode"), self.s.label(lang, "lastName"), keep, self.s.label(lang, "retrieve")), 200, lang)
        last = self.s.lead(booking)["lastName"]
        send = lambda *args: ("<script>window.AppBooking && window.AppBooking.send(%s);</script>"
                              % ", ".join(json.dumps(a) for a in args))
        if tp == "editItinerary":
            return page(booking["code"], "<p>%s</p>%s" % (html.escape(last), send(booking["code"], last, booking["bookingType"])), 200, lang)
        t = now()
        journeys = [self.s.journey(booking, int(n)) for n in req.qs("j") if n.isdigit() and int(n) < len(booking["journeys"])] \
            or booking["journeys"]
        if req.method == "POST":
            if tp == "checkin":
                open_ = [j for j in journeys if self.s.check_in(booking, j, t)[0] == "OPEN"]
                for j in open_:
                    self.s.do_check_in(booking, j)
                result = "success" if open_ else "error"
                note = "<p>%d bytes of documents received.</p>" % len(req.body)
            elif tp == "cancelBooking":
                result = "error" if booking["status"] == "CANCELLED" or any(self.s.departed(j, t) for j in booking["journeys"]) else "success"
                if result == "success":
                    booking["status"] = "CANCELLED"
                note = ""
            else:
                result = "error" if any(self.s.departed(j, t) for j in journeys) else "success"
                note = ""
            return page(tp, "<p>%s</p>%s%s" % (result, note, send(result, tp, booking["bookingType"])), 200, lang)
        rows = "".join("<li>%s %s %s → %s %s</li>" % (j["segments"][0]["carrier"], j["segments"][0]["flightNumber"], j["segments"][0]["from"],
                                                      j["segments"][-1]["to"], ldt(self.s.local(self.s.eff_dep(j["segments"][0]), j["segments"][0]["from"]))[:16])
                       for j in journeys)
        upload = "<p><input type=\"file\" name=\"document\" accept=\"image/*,application/pdf\"></p>" if tp == "checkin" else ""
        action = "?" + "&".join("%s=%s" % (quote(k), quote(v[0])) for k, v in req.query.items())
        return page(booking["code"], ("<ul>%s</ul><form method=\"post\" enctype=\"multipart/form-data\" action=\"%s\">%s"
                                      "<button>%s</button></form>") % (rows, html.escape(action), upload, tp), 200, lang)

    def page_self_service(self, req, lang):
        wanted = req.q("confirmationId", "g")
        for booking in self.s.bookings:
            for j in booking["journeys"]:
                if wanted and j["confirmationId"] == wanted:
                    g = j["original"][0]
                    text = "<p>%s %s %s → %s: %s</p><p>%s</p>" % (
                        g["carrier"], g["flightNumber"], g["from"], j["original"][-1]["to"], j["disruption"]["type"],
                        self.s.label(lang, "resolved" if j["resolved"] else "openOptions"))
                    return page(self.s.label(lang, "selfService"), text, 200, lang)
        return page(self.s.label(lang, "selfService"), "<p>%s</p>" % self.s.label(lang, "invalidLink"), 404, lang)


class Handler(BaseHTTPRequestHandler):
    app = None
    quiet = False

    def handle_any(self):
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        try:
            resp = self.app.dispatch(Req(self, body))
        except Exception as e:  # a fault in the stand-in itself: say so, keep serving
            import traceback
            traceback.print_exc()
            resp = json_resp({"errorCode": "STUB_ERROR", "message": str(e)}, 500)
        self.log_request(resp.status, len(resp.body))
        self.send_response_only(resp.status)
        self.send_header("Date", self.date_time_string())
        if resp.server:
            self.send_header("Server", "stand-in-server")
        self.send_header("Content-Type", resp.ctype)
        self.send_header("Content-Length", str(len(resp.body)))
        for name, value in resp.headers:
            self.send_header(name, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(resp.body)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = handle_any

    def log_message(self, fmt, *args):
        if not self.quiet:
            sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's servers")
    parser.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", "8089")))
    parser.add_argument("--host", default="127.0.0.1")
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    parser.add_argument("--quiet", action="store_true", help="no request log")
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        data = json.load(f)
    Handler.app, Handler.quiet = App(Store(data)), args.quiet
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("stand-in server on http://%s:%d/ (data %s)" % (args.host, server.server_port, args.data), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
