#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had here.

Answers the app's POST forms (username, key, fun and the fun's fields) with JSON arrays taken from
a data file, and serves the image files under images/ beside that file. Standard library only:
    python3 stubs/api_server.py --port 8080 stubs/data.json
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

# fun: (table of the data file, {form field: record field that must equal it})
QUERIES = {
    "get_city": ("cities", {"lang": "lang"}),
    "get_slide": ("slides", {"city": "city", "gshti": "gshti"}),
    "get_sector": ("sectors", {"city": "city", "gshti": "gshti", "lang": "lang"}),
    "search_sector": ("sectors", {"city": "city", "lang": "lang"}),
    "get_notify": ("notifications", {"city": "city", "lang": "lang"}),
    "get_about": ("about", {"city_id": "city_id"}),
    "get_sub_sector": ("sub_sectors", {"sector_id": "sector", "lang": "lang"}),
    "get_all_profile": ("profiles", {"sub_sector_id": "sub_id", "lang": "lang"}),
    "get_profile": ("profiles", {"profile_id": "id", "lang": "lang"}),
}


def answer(data, form):
    """The rows that the request asks for; an unknown fun or id finds none."""
    fun = form.get("fun")
    if fun == "add_user":
        phone = form.get("phone", "")
        if not phone:
            return []
        users = data.setdefault("users", [])
        user = next((u for u in users if u["phone"] == phone), None)
        if user is None:
            user = {"user_id": max((u["user_id"] for u in users), default=0) + 1, "phone": phone}
            users.append(user)
        return [{"user_id": user["user_id"]}]
    if fun not in QUERIES:
        return []
    table, fields = QUERIES[fun]
    rows = [r for r in data.get(table, []) if all(str(r.get(col)) == form.get(f) for f, col in fields.items())]
    if fun == "search_sector":
        text = form.get("text", "").lower()
        rows = [r for r in rows if text and text in r["sector_name"].lower()]
    return rows


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        if self.path != "/api":
            return self.send(404, b"not found", "text/plain")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {k: v[0] for k, v in parse_qs(body).items()}
        data = self.server.data
        if form.get("username") != data["username"] or form.get("key") != data["key"]:
            return self.send(403, b'{"error": "wrong user name or key"}', "application/json")
        rows = answer(data, form)
        self.send(200, json.dumps(rows, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self):
        path = os.path.normpath(self.path.split("?")[0]).lstrip("/")
        file = os.path.join(self.server.root, path)
        if path.startswith("images/") and os.path.isfile(file):
            with open(file, "rb") as f:
                return self.send(200, f.read(), "image/png")
        self.send(404, b"not found", "text/plain")


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("data", help="the JSON data file; images/ beside it holds the image files")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    with open(args.data, encoding="utf-8") as f:
        server.data = json.load(f)
    server.root = os.path.dirname(os.path.abspath(args.data))
    print(f"serving {args.data} on http://127.0.0.1:{args.port}/api", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
